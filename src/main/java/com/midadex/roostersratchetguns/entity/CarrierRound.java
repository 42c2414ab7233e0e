package com.midadex.roostersratchetguns.entity;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.AmmoEffect;
import com.midadex.roostersratchetguns.ammo.CarrierSpec;
import com.midadex.roostersratchetguns.ammo.RoundKind;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.midadex.roostersratchetguns.registry.ModEntities;
import com.midadex.roostersratchetguns.shot.GunDamage;
import com.midadex.roostersratchetguns.shot.ShotResolver;
import com.midadex.roostersratchetguns.shot.ShotResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1675;
import net.minecraft.class_1682;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * A launched round that flies along its own trajectory instead of travelling as an instantaneous ray.
 * <p>
 * Each server tick it sweeps the segment travelled that tick for a block and then for entities, so a
 * fast round cannot skip through a wall, and applies damage at the struck point through
 * {@link ShotResolver#applyDamage}. Rounds may pierce, bounce, home, zap nearby targets, graze entities
 * they pass with the ammo's effects and leave a lingering cloud where they stop.
 */
public class CarrierRound extends class_1682 {
    /**
     * Client-only behaviours. On a dedicated server this field stays {@code null} and is never
     * touched.
     */
    @Nullable
    public static ClientSide client;

    public static final byte EVENT_IMPACT = 3;
    public static final byte EVENT_FIZZLE = 4;

    private static final class_2940<Byte> KIND =
            class_2945.method_12791(CarrierRound.class, class_2943.field_13319);

    private static final class_2940<Float> SIZE =
            class_2945.method_12791(CarrierRound.class, class_2943.field_13320);

    private static final class_2940<Integer> OUTER =
            class_2945.method_12791(CarrierRound.class, class_2943.field_13327);

    private static final class_2940<Integer> CORE =
            class_2945.method_12791(CarrierRound.class, class_2943.field_13327);

    private static final class_2940<Float> GRAVITY =
            class_2945.method_12791(CarrierRound.class, class_2943.field_13320);

    private static final class_2940<Float> DRAG =
            class_2945.method_12791(CarrierRound.class, class_2943.field_13320);

    /**
     * Zap tick schedule and radius, mirrored from the spec for the client to read.
     */
    private static final class_2940<Integer> ZAP_INTERVAL =
            class_2945.method_12791(CarrierRound.class, class_2943.field_13327);
    private static final class_2940<Float> ZAP_RADIUS =
            class_2945.method_12791(CarrierRound.class, class_2943.field_13320);

    /**
     * Entity-catch margin per unit of round size, so a bigger round forgives a near miss that a small
     * one must hit true.
     */
    private static final float CATCH_PER_SIZE = 0.15f;

    /**
     * Ticks between homing target re-scans; a lock that has gone stale is replaced at once.
     */
    private static final int RETARGET_TICKS = 5;

    /**
     * Cosine of the homing search cone's half-angle (70 degrees from the flight line). It stops a
     * round doubling back on a mob behind it.
     */
    private static final double HOMING_CONE_COS = Math.cos(Math.toRadians(70));

    private @Nullable AmmoDef ammo;

    /**
     * Flight, homing, zap, graze and linger settings. Null when the round was not launched in this
     * session; the server then removes the round on its next tick.
     */
    private @Nullable CarrierSpec spec;

    /**
     * The gun it was fired from, passed along with every damage application.
     */
    private class_1799 weapon = class_1799.field_8037;
    /**
     * Damage per entity struck, reduced by the pierce and bounce falloff as the round travels.
     */
    private float damage;
    /**
     * Base pellet damage handed to the shot resolver; zaps deal a fraction of it.
     */
    private float pelletDamage;
    private int pierceLeft;
    private int bouncesLeft;
    private float pierceFalloff = 1f;
    private float bounceFalloff = 1f;
    /**
     * Ids already struck, so a pierced target is not hit again later in the same flight.
     */
    private final Set<Integer> struck = new HashSet<>();
    /**
     * Entities already grazed, once each.
     */
    private final Set<Integer> grazed = new HashSet<>();
    /**
     * The current homing lock. Not saved; the next scan finds a target again.
     */
    private @Nullable class_1309 homingTarget;

    /**
     * Muzzle offset for the client-side trail.
     */
    public @Nullable class_243 muzzleOffset;

    /**
     * Whether the client side has already started this round's effects.
     */
    public boolean clientStarted;

    public CarrierRound(class_1299<? extends CarrierRound> type, class_1937 level) {
        super(type, level);
    }

    // region launch

    /**
     * Spawns a round at {@code origin} flying along {@code direction} at the spec's speed.
     * Server-side; the client is told by vanilla entity spawning.
     */
    public static CarrierRound launch(
            class_3218 level, class_1309 shooter, class_243 origin,
            class_243 direction, CarrierSpec spec, @Nullable AmmoDef ammo,
            TrailStyle look, GunProfile shotProfile, float pelletDamage, class_1799 weapon) {
        CarrierRound round = new CarrierRound(ModEntities.CARRIER_ROUND.get(), level);
        round.method_7432(shooter);
        round.ammo = ammo;
        round.spec = spec;
        // The weapon stack is copied so later changes to the gun do not alter what this round
        // reports.
        round.weapon = weapon.method_7972();
        round.damage = shotProfile.damage();
        round.pelletDamage = pelletDamage;
        // Detonating rounds neither pierce nor bounce.
        boolean detonates = ammo != null && ammo.detonates();
        round.pierceLeft = detonates ? 0 : shotProfile.pierce() + spec.extraPierce();
        round.bouncesLeft = detonates ? 0 : shotProfile.bounces() + spec.extraBounces();
        round.pierceFalloff = shotProfile.pierceFalloff();
        round.bounceFalloff = shotProfile.bounceFalloff();
        // KIND, SIZE, colours and the flight and zap values are copied into the tracker because
        // the client never receives the spec or ammo.
        round.field_6011.method_12778(KIND, (byte) RoundKind.of(ammo).ordinal());
        round.field_6011.method_12778(SIZE, spec.size());
        // Masking to 24 bits drops any alpha byte, leaving the plain RGB colour.
        round.field_6011.method_12778(OUTER, look.outer() & 0xFFFFFF);
        round.field_6011.method_12778(CORE, look.core() & 0xFFFFFF);
        round.field_6011.method_12778(GRAVITY, spec.gravity());
        round.field_6011.method_12778(DRAG, spec.drag());
        round.field_6011.method_12778(ZAP_INTERVAL, spec.zapInterval());
        round.field_6011.method_12778(ZAP_RADIUS, spec.zapRadius());
        round.method_33574(origin);
        round.method_18799(direction.method_1029().method_1021(spec.speed()));
        level.method_8649(round);
        return round;
    }

    // region data tracker

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(KIND, (byte) RoundKind.PLAIN.ordinal());
        builder.method_56912(SIZE, 1.0f);
        builder.method_56912(OUTER, TrailStyle.DEFAULT.outer() & 0xFFFFFF);
        builder.method_56912(CORE, TrailStyle.DEFAULT.core() & 0xFFFFFF);
        builder.method_56912(GRAVITY, 0f);
        builder.method_56912(DRAG, 0f);
        builder.method_56912(ZAP_INTERVAL, 0);
        builder.method_56912(ZAP_RADIUS, 0f);
    }

    public RoundKind kind() {
        return RoundKind.byOrdinal(field_6011.method_12789(KIND));
    }

    public float size() {
        return field_6011.method_12789(SIZE);
    }

    public int outerColour() {
        return field_6011.method_12789(OUTER);
    }

    public int coreColour() {
        return field_6011.method_12789(CORE);
    }

    public int zapInterval() {
        return field_6011.method_12789(ZAP_INTERVAL);
    }

    public float zapRadius() {
        return field_6011.method_12789(ZAP_RADIUS);
    }

    /**
     * Whether the zap interval falls on this tick. Never on the very first tick.
     */
    public boolean zapsThisTick() {
        int interval = zapInterval();
        // The field_6012 > 0 test keeps a tick count of 0 from passing the modulo test on the
        // spawn tick.
        return interval > 0 && field_6012 > 0 && field_6012 % interval == 0;
    }

    // region flight

    @Override
    public void method_5773() {
        method_5670();
        class_243 velocity = method_18798();
        class_243 from = method_19538();
        class_243 to = from.method_1019(velocity);

        if (method_37908() instanceof class_3218 server) {
            // A dead or missing owner removes the round silently, with no impact event.
            if (spec == null || !(method_24921() instanceof class_1309 shooter) || !shooter.method_5805()) {
                // No spec, or no living owner to credit: the round goes away silently.
                method_31472();
                return;
            }
            // A round older than its lifetime fizzles without any damage, cloud or linger.
            if (field_6012 > spec.lifetime()) {
                fizzle(server);
                return;
            }
            // Steer before sweeping, so the turn applies to this tick's travel.
            class_243 steered = steer(server, shooter, velocity);
            // Reference comparison works because steer returns the very same vector when it makes
            // no change, so the velocity is only re-sent to clients on a real turn.
            if (steered != velocity) {
                velocity = steered;
                method_18799(velocity);
                field_6007 = true; // tell the client the path changed, so the streak follows it
            }
            if (zapsThisTick()) {
                zap(server, shooter);
            }
            // Walk this tick's flight in legs: a solid face ends (or bounces) a leg, a struck
            // entity stops it unless the round pierces.
            class_243 end = travel(server, shooter, from, velocity);
            // travel removes the round when it stops on a block or entity; grazing and the
            // position update must then be skipped.
            if (method_31481()) {
                return; // it stopped on something this tick
            }
            // Grazing covers only the straight line from the tick's start to its end, not the bent
            // path through any bounces.
            graze(server, shooter, from, end);
            to = end;
            velocity = method_18798();
        } else if (client != null) {
            client.tick(this);
        }

        // On the server "to" is where travel ended; on the client it is the plain extrapolation
        // from velocity.
        method_33574(to);
        float drag = field_6011.method_12789(DRAG);
        float gravity = field_6011.method_12789(GRAVITY);
        // Drag scales velocity and gravity subtracts afterwards: with drag 0.01 and gravity 0.05,
        // a velocity of (2, 0, 0) becomes (1.98, -0.05, 0).
        method_18799(velocity.method_1021(1.0 - drag).method_1031(0, -gravity, 0));
        method_26962();
    }

    // sweeps from + velocity as a sequence of up to four legs, each split into a block raycast
    // and a forgiving entity sweep. A bounce starts a new leg along the reflected heading.
    // returns where the round ended up this tick.
    private class_243 travel(class_3218 level, class_1309 shooter, class_243 from, class_243 velocity) {
        class_243 pos = from;
        class_243 step = velocity;
        // At most four legs per tick, so a round caught bouncing between close faces still ends
        // the tick; whatever step remains after the fourth leg is flown without a sweep. The
        // 1.0E-8 floor on squared length stops legs with no travel left.
        for (int leg = 0; leg < 4 && step.method_1027() > 1.0E-8; leg++) {
            class_243 target = pos.method_1019(step);
            class_3965 block = level.method_17742(new class_3959(
                    pos, target, class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, this));
            class_243 legEnd = block.method_17783() != class_239.class_240.field_1333
                    ? block.method_17784() : target;

            // after a pierce the same leg is swept again, skipping everything already struck
            while (true) {
                // the forgiveness margin grows with the round's size, with a small floor
                float reach = CATCH_PER_SIZE * size() + 0.1f;
                class_3966 hit = class_1675.method_37226(level, this, pos, legEnd,
                        new class_238(pos, legEnd).method_1014(reach + 1.0),
                        e -> method_26958(e) && !struck.contains(e.method_5628()), reach);

                if (hit == null) {
                    if (block.method_17783() == class_239.class_240.field_1333) {
                        return legEnd; // flown the whole leg unhindered
                    }
                    if (bouncesLeft > 0) {
                        bouncesLeft--;
                        damage *= bounceFalloff;
                        class_243 normal = class_243.method_24954(block.method_17780().method_10163());
                        class_243 remaining = target.method_1020(legEnd);
                        // Mirror reflection r = d - 2(d·n)n. A step of (1, -1, 0) meeting an
                        // upward face with n = (0, 1, 0) leaves as (1, 1, 0).
                        class_243 reflected = step.method_1020(normal.method_1021(2.0 * step.method_1026(normal)));
                        // Velocity takes the reflected step at full length, while the remaining
                        // leg uses the shortened one; the drag and gravity update at the end of
                        // the tick then start from this reflected velocity.
                        method_18799(reflected);
                        field_6007 = true;
                        level.method_43128(null, legEnd.field_1352, legEnd.field_1351, legEnd.field_1350,
                                class_3417.field_24062, class_3419.field_15248, 0.6f, 1.6f);
                        // Nudging 0.01 off the face keeps the next leg's raycast from starting
                        // inside the block it just left.
                        pos = legEnd.method_1019(normal.method_1021(0.01));
                        // The new leg carries only the distance not yet flown, so a bounce never
                        // adds speed within the tick: hitting 0.3 into a 1.0 step leaves 0.7 along
                        // the reflected heading.
                        step = reflected.method_1029().method_1021(remaining.method_1033());
                        break;
                    }
                    // the round stops on the block: resolve a block hit there, then impact
                    // slightly off the surface
                    class_243 heading = step.method_1027() < 1.0E-8 ? new class_243(0, -1, 0) : step.method_1029();
                    List<ShotResult.PathSegment> path = List.of(new ShotResult.PathSegment(
                            legEnd.method_1020(heading), legEnd, ShotResult.End.BLOCK_STOP));
                    ShotResolver.applyDamage(level, shooter, List.of(new ShotResult(path, List.of())),
                            ammo, pelletDamage, weapon);
                    // The impact point sits 0.15 back along the heading so the lingering cloud and
                    // client effects spawn outside the block, not inside it.
                    impact(level, legEnd.method_1020((heading.method_1021(0.15))));
                    return legEnd;
                }

                class_1297 victim = hit.method_17782();
                struck.add(victim.method_5628());
                // Pierce is checked before decrementing, so pierceLeft 0 stops on the first
                // entity, and pierceLeft 2 passes through two and stops on the third.
                boolean stops = pierceLeft <= 0;
                strike(level, shooter, victim, hit.method_17784(), step, stops);
                if (stops) {
                    impact(level, hit.method_17784());
                    return hit.method_17784();
                }
                pierceLeft--;
                // Falloff compounds: with pierceFalloff 0.7, damage runs 10, 7, 4.9 across
                // successive victims. Bounces multiply in the same way.
                damage *= pierceFalloff;
            }
        }
        // Reached when four legs bounced or no travel is left; the round ends where the last leg
        // would have taken it.
        return pos.method_1019(step);
    }

    // damages one struck target through the ordinary shot path, ending the path segment at the
    // hit point.
    private void strike(class_3218 level, class_1309 shooter, class_1297 victim, class_243 at,
                        class_243 heading, boolean stops) {
        // A struck target at a zero heading still needs a path segment of length one, so +Z stands
        // in.
        class_243 unit = heading.method_1027() < 1.0E-8 ? new class_243(0, 0, 1) : heading.method_1029();
        ShotResult.PathSegment segment = new ShotResult.PathSegment(
                at.method_1020(unit), at,
                stops ? ShotResult.End.ENTITY_STOP : ShotResult.End.MAX_RANGE);
        ShotResult result = new ShotResult(List.of(segment), List.of(new ShotResult.Hit(victim, at, 0, damage)));
        ShotResolver.applyDamage(level, shooter, List.of(result), ammo, pelletDamage, weapon);
    }

    // stops the round at the given point, leaves any lingering cloud there and tells clients.
    private void impact(class_3218 level, class_243 at) {
        method_33574(at);
        linger(level, at);
        level.method_8421(this, EVENT_IMPACT);
        method_31472();
    }

    private void fizzle(class_3218 level) {
        level.method_8421(this, EVENT_FIZZLE);
        method_31472();
    }

    @Override
    public void method_5711(byte event) {
        // Only the two round events go to the client hook; everything else, or everything on a
        // server with no hook, falls back to vanilla handling.
        if ((event != EVENT_IMPACT && event != EVENT_FIZZLE) || client == null) {
            super.method_5711(event); // other (vanilla) status
            return;
        }
        client.event(this, event);
    }

    // region steering

    /**
     * New heading for this tick, or the current one. Refreshes the lock on the round's own cadence
     * or when the lock has gone stale, then turns towards the target by at most the homing rate.
     */
    private class_243 steer(class_3218 level, class_1309 shooter, class_243 velocity) {
        if (spec == null || spec.homing() <= 0f || velocity.method_1027() < 1.0E-8) {
            return velocity;
        }
        // The tick modulo 5 equals 1 on ticks 1, 6, 11 and so on; a dead, missing or already
        // struck lock is replaced at once instead of waiting for the cadence.
        if ((field_6012 % RETARGET_TICKS) == 1
                || homingTarget == null || !homingTarget.method_5805()
                || struck.contains(homingTarget.method_5628())) {
            homingTarget = findHomingTarget(level, shooter, velocity);
        }
        if (homingTarget == null) {
            return velocity;
        }
        class_243 want = homingTarget.method_5829().method_1005().method_1020(method_19538());
        if (want.method_1027() < 1.0E-6) {
            return velocity;
        }
        double speed = velocity.method_1033();
        class_243 heading = velocity.method_1021(1.0 / speed);
        class_243 goal = want.method_1029();
        // Clamping the dot product guards acos against rounding just outside [-1, 1], which would
        // give NaN.
        double angle = Math.acos(class_3532.method_15350(heading.method_1026(goal), -1.0, 1.0));
        double max = Math.toRadians(spec.homing());
        // Within the turn limit the round snaps straight onto the bearing, keeping its speed.
        if (angle <= max) {
            return goal.method_1021(speed);
        }
        // constant turn rate: blend towards the bearing by the fraction of the angle the rate permits
        double t = max / angle;
        class_243 turned = heading.method_1021(1.0 - t).method_1019(goal.method_1021(t)).method_1029();
        return turned.method_1021(speed);
    }

    /**
     * The nearest hostile mob within lock range, ahead of the round and in line of sight, other than
     * the shooter and anything already struck.
     */
    private @Nullable class_1309 findHomingTarget(class_3218 level, class_1309 shooter, class_243 velocity) {
        class_243 heading = velocity.method_1029();
        class_243 here = method_19538();
        // Reached only through steer, which has already returned when spec is null.
        float range = spec.homingRange();
        return level.method_8390(class_1309.class, method_5829().method_1014(range),
                        e -> (e instanceof class_1569)
                                && e.method_5805()
                                && e != shooter
                                && !struck.contains(e.method_5628())
                                && e.method_5707(here) <= range * range
                                && e.method_5829().method_1005().method_1020(here).method_1029().method_1026(heading) >= HOMING_CONE_COS
                                && clearPath(level, here, e.method_5829().method_1005())).stream()
                .min(Comparator.comparingDouble(e -> e.method_5707(here)))
                .orElse(null);
    }

    private boolean clearPath(class_3218 level, class_243 from, class_243 to) {
        return level.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }

    // region zap

    /**
     * One arc from the round to the nearest living thing within the zap radius, hurting it by a
     * fraction of the pellet damage through the ordinary shot damage call.
     */
    private void zap(class_3218 level, class_1309 shooter) {
        class_1309 victim = nearestZapTarget(level, this, zapRadius(), shooter);
        if (victim == null || spec == null) {
            return;
        }
        // Zaps bypass pierce and falloff: they always use pelletDamage times zapFraction,
        // regardless of how far damage has fallen.
        ShotResolver.hurt(victim, GunDamage.shot(level, shooter), pelletDamage * spec.zapFraction());
        // the arc itself: electric sparks from the round to the target
        class_243 from = method_19538();
        class_243 to = victim.method_5829().method_1005();
        // About three spark points per block, with at least two, so a very short arc still shows
        // both ends.
        int steps = Math.max(2, (int) (from.method_1022(to) * 3f));
        for (int i = 0; i <= steps; i++) {
            class_243 point = from.method_35590(to, i / (double) steps);
            level.method_14199(class_2398.field_29644, point.field_1352, point.field_1351,
                    point.field_1350, 1, 0.04, 0.04, 0.04, 0.01);
        }
        level.method_43128(null, to.field_1352, to.field_1351, to.field_1350,
                class_3417.field_14956, class_3419.field_15248, 0.35f, 1.9f);
    }

    /**
     * The nearest living target a round could arc to within {@code radius}, excluding the given
     * shooter and spectators.
     */
    public static @Nullable class_1309 nearestZapTarget(
            class_1937 level, CarrierRound round, float radius,
            @Nullable class_1297 shooter) {
        class_243 here = round.method_19538();
        return level.method_8390(class_1309.class, round.method_5829().method_1014(radius),
                        e -> e.method_5805()
                                && e != shooter
                                // spectators are never arced to
                                && !e.method_7325()
                                && e.method_5707(here) <= radius * radius).stream()
                .min(Comparator.comparingDouble(e -> e.method_5707(here)))
                .orElse(null);
    }

    // region graze

    /**
     * Applies a light version of the ammo effects to every entity the round passed close by this
     * tick. No damage; one application per entity.
     */
    private void graze(class_3218 level, class_1309 shooter, class_243 from, class_243 to) {
        if (spec == null || spec.grazeRadius() <= 0f || ammo == null) {
            return;
        }
        float radius = spec.grazeRadius();
        for (class_1309 victim : level.method_8390(class_1309.class, new class_238(from, to).method_1014(radius),
                e -> e.method_5805() && e != shooter && !struck.contains(e.method_5628()) && !grazed.contains(e.method_5628()))) {
            // Distance from the centre is measured against radius plus half the entity's width, so
            // wide mobs are grazed from slightly further out.
            if (distanceToSegment(victim.method_5829().method_1005(), from, to) > radius + victim.method_17681() * 0.5) {
                continue;
            }
            grazed.add(victim.method_5628());
            for (AmmoEffect effect : ammo.effects()) {
                switch (effect.type()) {
                    // Grazing burns for at most two seconds, whatever the ammo's burn length.
                    case BURN -> victim.method_5639(Math.min(2f, effect.seconds()));
                    case POISON -> victim.method_6092(new class_1293(class_1294.field_5899, 60, 0));
                    case FROST -> victim.method_6092(new class_1293(class_1294.field_5909, 40, 0));
                    default -> {
                    }
                }
            }
        }
    }

    private static double distanceToSegment(class_243 point, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double lengthSq = ab.method_1027();
        // Projects the point onto the segment and clamps t to [0, 1] so the nearest point stays
        // between the ends; a zero-length segment falls back to point a.
        double t = lengthSq < 1.0E-8 ? 0.0 : class_3532.method_15350(point.method_1020(a).method_1026(ab) / lengthSq, 0.0, 1.0);
        return point.method_1022(a.method_1019(ab.method_1021(t)));
    }

    // region display glue

    /**
     * Leaves an area-effect cloud in the round's colour where it stopped, carrying the ammo's frost
     * and poison effects for the spec's linger time.
     */
    private void linger(class_3218 level, class_243 at) {
        if (spec == null || spec.lingerSeconds() <= 0f || ammo == null) {
            return;
        }
        // Linger seconds become ticks at 20 per second: 1.5 seconds gives 30.
        int ticks = Math.round(spec.lingerSeconds() * 20f);
        List<class_1293> effects = new ArrayList<>();
        for (AmmoEffect effect : ammo.effects()) {
            switch (effect.type()) {
                case FROST, FROST_BURST -> effects.add(new class_1293(class_1294.field_5909, 60, effect.amplifier()));
                // Cloud poison is capped at amplifier 1, whatever the ammo asks for.
                case POISON -> effects.add(new class_1293(class_1294.field_5899, 80, Math.min(1, effect.amplifier())));
                default -> {}
            }
        }
        if (effects.isEmpty()) {
            return; // nothing to linger
        }
        class_1295 cloud = new class_1295(level, at.field_1352, at.field_1351 - 0.4, at.field_1350);
        if (method_24921() instanceof class_1309 owner) {
            cloud.method_5607(owner); // ownership is attribution
        }
        cloud.method_5603(2.5f);
        cloud.method_5609(-0.1f); // shrinks a little each time it applies its effects
        cloud.method_5595(5);
        cloud.method_5604(ticks);
        // The radius shrinks by 1.5 spread over the lifetime, so the initial 2.5 ends near 1.0
        // when the cloud expires.
        cloud.method_5596(-1.5f / ticks); // shrinks steadily over its lifetime
        cloud.method_57280(new class_1844(Optional.empty(), Optional.of(outerColour()), effects));
        level.method_8649(cloud);
    }

    @Override
    protected boolean method_26958(class_1297 target) {
        return super.method_26958(target)
                && target != this.method_24921()
                && !(target instanceof CarrierRound);
    }

    @Override
    public boolean method_5640(double distance) {
        return distance < 160.0 * 160.0; // rendered out to 160 blocks
    }

    @Override
    public boolean method_5863() {
        return false; // the round itself cannot be hit
    }

    // region persistence

    @Override
    protected void method_5652(class_2487 tag) {
        // Only vanilla projectile state is saved; spec and ammo are not, so a reloaded round is
        // removed on its next server tick.
        super.method_5652(tag);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
    }

    /**
     * The client side, injected once from client-only code.
     */
    public interface ClientSide {
        void tick(CarrierRound round);

        void event(CarrierRound round, byte event);
    }

}
