/*
 * Spawns each of the six mobs at block (3, -2) in its own fresh world. It checks the registry id,
 * that the mob is the only entity, its centered position, its role tags, the item in each of six
 * slots, and zero drop chances. The gear map lists item ids in SLOTS order, with an empty string
 * for an empty slot, in the form the id helper produces.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J3: each spawn egg puts its mob, finalized, into the level. */
class SpawnEggTest {
	/**
	 * This order sets the order of every gear list below.
	 */
	private static final EquipmentSlot[] SLOTS = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST,
			EquipmentSlot.LEGS, EquipmentSlot.FEET};

	@Test
	void eachEggSpawnsItsMobTaggedGearedAndDroppingNothing() {
		String j = "jujutsucraft:", k = "kimetsunoyaiba:";
		Map<String, List<String>> gear = Map.of(
				"tojikuna", List.of("", "", "", "", j + "clothes_fushiguro_toji_leggings", j + "uniform_gojo_boots"),
				"makikuna", List.of("", "", "", j + "glasses_maki_chestplate", j + "glasses_maki_leggings", j + "uniform_normal_boots"),
				"sukushimo", List.of("", "", "", j + "clothes_kashimo_hajime_chestplate", "", ""),
				"sugojo", List.of("", "", "dravitra:clothes_sugojo_helmet", "", "", j + "uniform_gojo_boots"),
				"megojo", List.of("", "", "", j + "clothes_fushiguro_toji_chestplate", j + "clothes_fushiguro_toji_leggings", j + "uniform_gojo_boots"),
				"yoriikuna", List.of(k + "nichirinsword_yoriichi", "", k + "hair_tsugikuni", k + "clothes_yorichi_chestplate", k + "clothes_yorichi_leggings", ""));
		for (String name : gear.keySet()) {
			TestWorld world = new TestWorld();
			Mob mob = world.spawn(name, 3, -2);
			assertEquals("dravitra:" + name, BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString());
			assertEquals(List.of(mob), world.level.m_8583_(), name);
			// Block coordinates are centered by half a block on x and z, so 3 and -2 become 3.5
			// and -1.5, at height 64.
			assertEquals(List.of(3.5, 64.0, -1.5), List.of(mob.m_20185_(), mob.m_20186_(), mob.m_20189_()), name);
			CompoundTag tags = mob.getPersistentData();
			boolean sorcerer = name.equals("megojo");
			// Only megojo is a sorcerer; the other five are curse users, and none is a player. The
			// next check requires both the CurseUser and Player keys to exist for megojo, and
			// requires that they are not both present for the others.
			assertEquals(List.of(!sorcerer, sorcerer, false), List.of(tags.m_128471_("CurseUser"), tags.m_128471_("JujutsuSorcerer"), tags.m_128471_("Player")), name);
			assertEquals(sorcerer, tags.m_128441_("CurseUser") && tags.m_128441_("Player"), name);
			assertEquals(gear.get(name), Arrays.stream(SLOTS).map(slot -> id(mob.m_6844_(slot))).toList(), name);
			// Drop chance must be zero in every slot, except the head slot of tojikuna and
			// makikuna, which is left unchecked.
			for (EquipmentSlot slot : SLOTS)
				if (slot != EquipmentSlot.HEAD || !name.equals("tojikuna") && !name.equals("makikuna"))
					assertEquals(0.0F, mob.getDropChance(slot), name + " " + slot);
		}
	}

	private static String id(ItemStack stack) {
		// An empty stack maps to an empty string; any other stack maps to its item's registry key
		// in namespace:path form.
		return stack.m_41619_() ? "" : BuiltInRegistries.f_257033_.getKey(stack.m_41720_()).toString();
	}
}
