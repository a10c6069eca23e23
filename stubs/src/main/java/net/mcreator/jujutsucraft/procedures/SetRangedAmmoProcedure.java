// Stand-in for the jujutsucraft mod's ammo helper: the ammo is owned by the shooter through OWNER_UUID.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class SetRangedAmmoProcedure {
	public static void execute(Entity entity, Entity ammo) {
		ammo.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
	}
}
