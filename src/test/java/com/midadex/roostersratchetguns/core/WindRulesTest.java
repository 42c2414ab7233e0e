/*
 * Presses the crank of a default-profile gun at chosen ticks and checks the quality each press
 * earns, the next beat it sets, the lockout after an early press, how a perfect streak shortens
 * the beat and that a full gun ignores further presses.
 */
package com.midadex.roostersratchetguns.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The crank's timing: window edges, lockout, lapsed beats, streaks and a full gun (beat 8, good 3, perfect 1, lockout 12). */
class WindRulesTest {
    /**
     * Every case goes through the default profile, so the tick numbers below follow from its beat,
     * windows and lockout.
     */
    static WindController.Result press(GunState state, long now) {
        return WindController.press(GunProfile.DEFAULT, state, now);
    }

    @Test
    void pressesAreJudgedAgainstTheBeatAtTheWindowEdges() {
        // The first press on an empty gun sets the beat at 100 + 8 = 108.
        GunState wound = press(GunState.EMPTY, 100).state();
        assertEquals(108, wound.beatTick());
        assertEquals(WindQuality.GOOD, press(wound, 105).quality());
        assertEquals(WindQuality.GOOD, press(wound, 106).quality());
        assertEquals(WindQuality.PERFECT, press(wound, 107).quality());
        assertEquals(WindQuality.PERFECT, press(wound, 109).quality());
        // Three ticks late is still GOOD, and the next beat counts from the missed beat: 108 + 8 =
        // 116.
        WindController.Result late = press(wound, 111);
        assertEquals(WindQuality.GOOD, late.quality());
        assertEquals(116, late.state().beatTick());
        // Four ticks late the beat has lapsed: the press is judged GOOD and the next beat counts
        // from the press, 112 + 8 = 120.
        WindController.Result lapsed = press(wound, 112);
        assertEquals(WindQuality.GOOD, lapsed.quality());
        assertEquals(120, lapsed.state().beatTick());

        // Four ticks early misses, loads nothing and locks the crank until 104 + 12 = 116.
        WindController.Result early = press(wound, 104);
        assertEquals(WindQuality.MISS, early.quality());
        assertEquals(0, early.roundsLoaded());
        assertEquals(116, early.state().lockoutEnd());
        assertEquals(WindQuality.NONE, press(early.state(), 115).quality());
        // The press on the lockout's last tick is accepted and sets the beat at 116 + 8 = 124.
        assertEquals(124, press(early.state(), 116).state().beatTick());
    }

    @Test
    void perfectStreaksShortenTheBeatToItsFloorAndAGoodCrankResetsIt() {
        GunState state = press(GunState.EMPTY, 0).state();
        // Each perfect press shortens the gap by one tick: 8 to 14, 14 to 19, 19 to 23, gaps of 6,
        // 5 and 4.
        for (long beat : new long[] {14, 19, 23}) {
            WindController.Result onBeat = press(state, state.beatTick());
            assertEquals(WindQuality.PERFECT, onBeat.quality());
            state = onBeat.state();
            assertEquals(beat, state.beatTick());
        }
        // A press two ticks after 23 is GOOD, resets the streak and restores the full gap from the
        // beat: 23 + 8 = 31.
        WindController.Result good = press(state, state.beatTick() + 2);
        assertEquals(WindQuality.GOOD, good.quality());
        assertEquals(0, good.state().lastWind().streak());
        assertEquals(31, good.state().beatTick());
        GunState full = press(good.state(), 31).state();
        assertEquals(6, full.rounds());
        // A full gun gives NONE even for a press exactly on its beat.
        assertEquals(WindQuality.NONE, press(full, full.beatTick()).quality());
    }
}
