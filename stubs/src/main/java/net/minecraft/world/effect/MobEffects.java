// Stand-in for the game's MobEffects (Minecraft 1.20.1): the vanilla effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
	/** DAMAGE_BOOST (strength) */
	public static final MobEffect f_19600_ = new MobEffect();
	/** DAMAGE_RESISTANCE */
	public static final MobEffect f_19606_ = new MobEffect();
	/** MOVEMENT_SLOWDOWN */
	public static final MobEffect f_19597_ = new MobEffect();
	public static final MobEffect f_19590_ = new MobEffect();
}
