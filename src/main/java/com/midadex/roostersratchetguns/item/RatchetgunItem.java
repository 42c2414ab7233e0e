package com.midadex.roostersratchetguns.item;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.AmmoInventory;
import com.midadex.roostersratchetguns.ammo.RoundKind;
import com.midadex.roostersratchetguns.build.BuildRegistry;
import com.midadex.roostersratchetguns.client.GunInput;
import com.midadex.roostersratchetguns.client.RatchetgunItemRenderer;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.core.ReleaseSpec;
import com.midadex.roostersratchetguns.core.TensionRules;
import com.midadex.roostersratchetguns.core.WindController;
import com.midadex.roostersratchetguns.core.WindPhase;
import com.midadex.roostersratchetguns.core.WindQuality;
import com.midadex.roostersratchetguns.module.GunConfigurator;
import com.midadex.roostersratchetguns.module.ResolvedProfile;
import com.midadex.roostersratchetguns.net.ModNetworking;
import com.midadex.roostersratchetguns.registry.ModComponents;
import com.midadex.roostersratchetguns.registry.ModSounds;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_756;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The ratchetgun itself: rendered by GeckoLib, loaded by winding it.
 *
 * <p>This class is the glue, not the logic: it wires the game to
 * {@link FireController} / {@link WindController} / {@link TensionRules}.
 */
public class RatchetgunItem extends class_1792 implements GeoItem {

	private static final float WIND_VOLUME = 1.5F;

	/** Bar colour when no bullet is resolved. */
	private static final int BAR_COLOR = 0xE8A030;

	/** GeckoLib controller name and its triggerable shot animation. */
    public static final String CONTROLLER = "gun";
    public static final String SHOOT = "shoot";

    private static final RawAnimation SHOOT_ANIMATION =
            RawAnimation.begin().then(SHOOT, Animation.LoopType.PLAY_ONCE);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


	public RatchetgunItem(class_1792.class_1793 properties) {
		super(properties);
		SingletonGeoAnimatable.registerSyncedAnimatable(this);
	}
	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		consumer.accept(new GeoRenderProvider() {
			private RatchetgunItemRenderer renderer;

			@Override
			public class_756 getGeoItemRenderer() {
				if (renderer == null)
					renderer = new RatchetgunItemRenderer();

				return renderer;
			}
		});
	}
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(SHOOT, SHOOT_ANIMATION));
    }

    /** Triggers the shot animation on this stack. */
    public void playShootAnimation(class_3222 player, class_1799 stack) {
        triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), CONTROLLER, SHOOT);
    }

    @Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

    /** The gun's resolved characteristics, or the fallback when the stack carries none. */
    public static ResolvedProfile resolvedOf(class_1799 stack) {
        ResolvedProfile resolved = stack.method_57824(ModComponents.GUN_PROFILE.get());
        return resolved != null ? resolved : ResolvedProfile.FALLBACK;
    }

    /** Just the characteristics, for the code paths that do not care where a stat came from. */
    public static GunProfile profileOf(class_1799 stack) {
        return resolvedOf(stack).profile();
    }

    public static GunState stateOf(class_1799 stack) {
        return stack.method_57825(ModComponents.GUN_STATE.get(), GunState.EMPTY);
    }

    // ----------------------------------------------------------------- state the world drives

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean isSelected) {
        if (level instanceof class_3218 serverLevel) {
            // Keep the stack's modules in step with the config.
            GunConfigurator.refreshIfStale(stack);

            // GeckoLib addresses the stack's animations by this id; assign it server-side.
            GeoItem.getOrAssignId(stack, serverLevel);
        }
    }

    /** The bar shows while any rounds are loaded. */
    @Override
    public boolean method_31567(class_1799 stack) {
        return stateOf(stack).rounds() > 0;
    }

    /** Tension fill over thirteen steps, kept off zero so a shown bar is never empty. */
    @Override
    public int method_31569(class_1799 stack) {
        // The fill is scaled to 13 steps and clamped: fill 0.02 rounds to 0 but shows 1 step, and
        // fill above 1 caps at 13.
        return class_3532.method_15340(Math.round(13f * TensionRules.fill(profileOf(stack), stateOf(stack))), 1, 13);
    }

    /** Coloured per the resolved bullet; the default colour without one. */
    @Override
    public int method_31571(class_1799 stack) {
        return resolvedOf(stack).bullet().map(AmmoDef::barColor).orElse(BAR_COLOR);
    }
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // What holding the key produces.
        ReleaseSpec.Mode mode = resolvedOf(stack).release().mode();
        tooltip.add(class_2561.method_43469("roosters_ratchetguns.tooltip.mode",
                        class_2561.method_43471("roosters_ratchetguns.mode." + mode.method_15434()))
                .method_27692(class_124.field_1075));

        // With a carrier, name how the loaded round flies.
        if (resolvedOf(stack).carrier().isPresent()) {
            tooltip.add(CarrierTooltip.flightName(RoundKind.of(resolvedOf(stack).bullet().orElse(null))));
        }

        // The named build this module set matches, if any, then the modules riding on this gun.
        class_2960 build = BuildRegistry.find(
                GunConfigurator.modulesOf(stack));
        if (build != null) {
            tooltip.add(class_2561.method_43469("roosters_ratchetguns.tooltip.build",
                            class_2561.method_43471(BuildRegistry
                                    .translationKey(build)))
                    .method_27692(class_124.field_1065));
        }
        for (class_2960 module : GunConfigurator.modulesOf(stack)) {
            tooltip.add(class_2561.method_43471(ModuleItem.translationKey(module))
                    .method_27692(class_124.field_1080));
        }


    }

    // ------------------------------------------------------------ viewmodel feel
    //
    // Loading or firing changes the stack's components, not the item, so neither should
    // restart the equip animation.

    @Override
    public boolean allowComponentsUpdateAnimation(class_1657 player, class_1268 hand,
                                                  class_1799 oldStack, class_1799 newStack) {
        // Every component on this item is gun state. There is nothing here worth a swing.
        return false;
    }

    /**
     * Only the item is compared, never components, so loading or firing the same gun never
     * re-equips it.
     */
    public boolean shouldCauseReequipAnimation(class_1799 oldStack, class_1799 newStack, boolean slotChanged) {
        // Re-equip only on a slot change or a different item.
        return slotChanged || oldStack.method_7909() != newStack.method_7909();
    }

    // ------------------------------------------------------------ the hands

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Reconcile the stack's modules with the config before anything reads its components.
        if (!level.field_9236) {
            GunConfigurator.refreshIfStale(stack);
        }

        // The off hand passes so the other hand's item can still act; only the main hand takes gun
        // input.
        if (hand != class_1268.field_5808) {
            return class_1271.method_22430(stack);
        }

        // Input handling runs client-side only.
        if (level.field_9236) {
            GunInput.onUse();
        }
        // Consume marks the use as handled on both sides; the actual firing is driven by input,
        // not by this call.
        return class_1271.method_22428(stack);
    }

    /**
     * Fires one shot from the held gun when it is not on cooldown and can fire; guns in
     * {@link ReleaseSpec.Mode#AUTO} are skipped here. A gun that cannot fire clicks dry.
     */
    public static void fire(class_3222 player){
        class_1799 stack = ModNetworking.heldGun(player);
        if (!stack.method_7960() && FireController.canShoot(player)) {
            // The cooldown check runs before the refresh, so a gun still cooling down costs no
            // config work.
            if (player.method_7357().method_7904(stack.method_7909())) {
                return;
            }
            // Refresh before pulling so config changes apply to the next shot.
            GunConfigurator.refreshIfStale(stack);

            ResolvedProfile resolved = resolvedOf(stack);
            // AUTO guns are skipped in this per-press path.
            if (resolved.release().mode() == ReleaseSpec.Mode.AUTO) {
                return;
            }
            GunProfile profile = resolved.profile();
            // The stored state is normalized to the current tick before the tension check, so
            // time-based phase changes since the last wind are counted.
            GunState state= WindController.normalize(profile,
                    stateOf(stack),
                    player.method_51469().method_8510());
            if (!TensionRules.canFire(profile, state)){
                FireController.dry(player);
                return;
            }
            FireController.pull(player,class_1268.field_5808, stack);
            // Cooldown is set only after a real shot; a dry click leaves it off.
            player.method_7357().method_7906(stack.method_7909(), FireController.cooldownTicks(resolved));
        }

    }

    /**
     * Server side: applies one wind press, loading rounds from the holder's inventory on a hit,
     * and plays the matching sound.
     */
    public static void wind(class_3222 player, class_1799 stack) {

            class_3218 level = player.method_51469();

            // Wind against the current recipe.
            GunConfigurator.refreshIfStale(stack);

            GunProfile profile = profileOf(stack);
            GunState before = stateOf(stack);
            long nowTick = level.method_8510();

            WindController.Result result = WindController.press(profile, before, nowTick);
            // A NONE result changes nothing: no state is written and no sound plays.
            if (result.quality() == WindQuality.NONE) {
                return; // too soon — ignore the input entirely
            }
            GunState next = result.state();

            // A hit (any quality) pulls ammunition from the holder's inventory and loads it. A gun
            // that conjures ammo loads anyway when the inventory is empty. With no ammunition at
            // all the press only clicks dry and the state is left as it was.
            if (result.quality() != WindQuality.MISS) {
                // Rounds are counted from the normalized previous state, not from the press
                // result, so the loaded count is current and rounds added equal what was actually
                // taken.
                GunState current = WindController.normalize(profile, before, nowTick);
                int taken = AmmoInventory.take(player, result.roundsLoaded());
                // Conjuring applies only when the inventory gave nothing; a partial take loads
                // just what was taken.
                if (taken <= 0 && resolvedOf(stack).conjuresAmmo()) {
                    taken = result.roundsLoaded();
                    level.method_14199(class_2398.field_11215,
                            player.method_23317(), player.method_23320() - 0.4, player.method_23321(), 8, 0.35, 0.2, 0.35, 0.4);
                }

                // With no ammo and no conjuring the press is dropped entirely: the wind progress
                // in the result is discarded and the stored state stays as before.
                if (taken <= 0) {
                    play(level, player, ModSounds.DRY_FIRE.get(), WIND_VOLUME, 1.0f);
                    return;
                }
                next = next.withRounds(current.rounds() + taken);
            }

            // A MISS reaches here with its result state and no rounds pulled.
            stack.method_57379(ModComponents.GUN_STATE.get(), next);

            // Feedback: volume stays constant; pitch climbs as the tension fills.
            float fill = TensionRules.fill(profile, next);
            switch (result.quality()) {
                case MISS -> play(level, player, ModSounds.WIND_MISS.get(), WIND_VOLUME, 1.0f);
                // Pitch rises with fill: a perfect wind spans 0.8 to 1.4, any other hit 0.7 to
                // 1.5, for fill from 0 to 1.
                case PERFECT -> play(level, player, ModSounds.WIND_PERFECT.get(), WIND_VOLUME, 0.8f + fill * 0.6f);
                default -> play(level, player, ModSounds.WIND_CLICK.get(), WIND_VOLUME, 0.7f + fill * 0.8f);
            }
            // The full sound plays only on the press that crosses capacity, not on later presses
            // at or above it.
            if (before.rounds() < profile.capacity() && next.rounds() >= profile.capacity()) {
                play(level, player, ModSounds.WIND_FULL.get(), WIND_VOLUME, 1.0f);
            }
    }

    /**
     * Clears every loaded round at once (server only). The rounds go back to the holder's
     * ammunition inventory unless the gun conjures its ammo.
     */
    public static void unload(class_3222 player, class_1799 stack) {

            GunState current = stateOf(stack);
            if (!current.isLoaded()) {
                return;
            }
            // Conjured rounds are not returned, so unloading cannot create ammunition.
            if (!resolvedOf(stack).conjuresAmmo()) {
                AmmoInventory.give(player, current.rounds());
            }
            // Rounds, phase and both tick fields reset while lastWind is kept, so timing against
            // the previous press still holds after an unload.
            stack.method_57379(ModComponents.GUN_STATE.get(),
                    new GunState(0, WindPhase.IDLE, 0L, 0L, current.lastWind()));
            play(player.method_51469(), player, ModSounds.WIND_CLICK.get(), WIND_VOLUME, 0.6f);


    }

    private static void play(class_1937 level, class_1657 player, class_3414 sound, float volume, float pitch) {
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                sound, class_3419.field_15248, volume, pitch);
    }
}
