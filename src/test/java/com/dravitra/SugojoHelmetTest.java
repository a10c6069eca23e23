/*
 * Casts the registered helmet to ArmorItem, checks its slot, and asks for the texture it gives on
 * Sugojo's head with a null type. The path after the namespace must exist under the mod's assets.
 * After one tick, Sugojo's head slot must hold that same item.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dravitra.entity.SugojoEntity;
import com.dravitra.item.DraviTraItems;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J16: the Sugojo helmet is a head armor piece with a shipped texture, worn by Sugojo. */
class SugojoHelmetTest {
	@Test
	void helmetIsAWearableHeadPieceWithAShippedTextureAndSugojoWearsIt() {
		TestWorld world = new TestWorld();
		SugojoEntity sugojo = world.spawn("sugojo", 0, 0);
		ArmorItem helmet = (ArmorItem) DraviTraItems.CLOTHES_SUGOJO_HELMET.get();
		assertEquals(EquipmentSlot.HEAD, helmet.getEquipmentSlot());
		// Splitting at the first colon only keeps the namespace and the path whole, even if the
		// path contains another colon.
		String[] texture = helmet.getArmorTexture(new ItemStack(helmet), sugojo, EquipmentSlot.HEAD, null).split(":", 2);
		assertEquals("dravitra", texture[0]);
		assertNotNull(getClass().getResource("/assets/dravitra/" + texture[1]), texture[1]);
		world.tick(1);
		assertSame(helmet, sugojo.m_6844_(EquipmentSlot.HEAD).m_41720_());
	}
}
