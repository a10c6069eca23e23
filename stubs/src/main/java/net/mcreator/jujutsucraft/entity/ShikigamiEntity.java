// Stand-in for the jujutsucraft mod's shikigami and cursed spirits, one plain class for all: a mob
// that stands where it is summoned, with the size attribute its summoner may raise.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class ShikigamiEntity extends PathfinderMob {
	public ShikigamiEntity(EntityType<? extends ShikigamiEntity> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22281_, 6.0D).m_22268_(JujutsucraftModAttributes.SIZE.get(), 1.0D);
	}
}
