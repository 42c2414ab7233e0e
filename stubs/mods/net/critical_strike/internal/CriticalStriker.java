/* Stand-in for Critical Strike's CriticalStriker: the mark its mixin gives living entities (the host injects it, see injected_interfaces.json). */
package net.critical_strike.internal;

public interface CriticalStriker {
}
