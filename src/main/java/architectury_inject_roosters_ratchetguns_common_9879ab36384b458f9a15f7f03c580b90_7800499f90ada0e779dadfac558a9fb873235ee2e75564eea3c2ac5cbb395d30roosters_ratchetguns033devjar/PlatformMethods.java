/*
 * Always reports "fabric" as the current loader target, whichever caller asks.
 */
package architectury_inject_roosters_ratchetguns_common_9879ab36384b458f9a15f7f03c580b90_7800499f90ada0e779dadfac558a9fb873235ee2e75564eea3c2ac5cbb395d30roosters_ratchetguns033devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "fabric";
    }
}
