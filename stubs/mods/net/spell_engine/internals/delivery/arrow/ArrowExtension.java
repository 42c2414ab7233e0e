/* Stand-in for Spell Engine's ArrowExtension: the mark its mixin gives arrows (the host injects it, see injected_interfaces.json). */
package net.spell_engine.internals.delivery.arrow;

public interface ArrowExtension {
}
