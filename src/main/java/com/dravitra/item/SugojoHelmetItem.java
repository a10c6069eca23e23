package com.dravitra.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The clothes_sugojo_helmet item: a head piece with leather's protection, drawn on its wearer
 * with this mod's own armor texture.
 */
public class SugojoHelmetItem extends ArmorItem {
	public SugojoHelmetItem() {
		super(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties());
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		return "dravitra:textures/models/armor/sugojo_layer_1.png";
	}
}
