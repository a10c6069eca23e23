// Stand-in for the jujutsucraft mod's Kashimo technique, acting on the caster's "skill": the
// mythical beast amber (715) gives the caster the amber effect for AMBER_TICKS and the amber helmet;
// every other skill hurts the caster's target.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class CursedTechniqueKashimoProcedure {
	public static final int AMBER_TICKS = 400;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity.getPersistentData().m_128459_("skill") == 715 && entity instanceof LivingEntity living) {
			living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get(), AMBER_TICKS, 0, false, false));
			living.m_8061_(EquipmentSlot.HEAD, new ItemStack(JujutsucraftModItems.MYTHICAL_BEAST_AMBER_HELMET.get()));
		} else {
			CalculateAttackProcedure.hitTarget(entity);
		}
	}
}
