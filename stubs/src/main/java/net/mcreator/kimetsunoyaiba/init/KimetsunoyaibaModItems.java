// Stand-in for the kimetsunoyaiba mod's items: plain items under the ids DraviTra names.
package net.mcreator.kimetsunoyaiba.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only four items exist in this stub, each a plain Item with default properties; the
 * kimetsunoyaiba mod has far more.
 */
public class KimetsunoyaibaModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "kimetsunoyaiba");
	public static final RegistryObject<Item> NICHIRINSWORD_YORIICHI = item("nichirinsword_yoriichi");
	public static final RegistryObject<Item> HAIR_TSUGIKUNI = item("hair_tsugikuni");
	public static final RegistryObject<Item> CLOTHES_YORICHI_CHESTPLATE = item("clothes_yorichi_chestplate");
	public static final RegistryObject<Item> CLOTHES_YORICHI_LEGGINGS = item("clothes_yorichi_leggings");

	private static RegistryObject<Item> item(String name) {
		return REGISTRY.register(name, () -> new Item(new Item.Properties()));
	}
}
