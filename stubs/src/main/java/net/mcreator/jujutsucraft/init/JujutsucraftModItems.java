// Stand-in for the jujutsucraft mod's items: plain items under the ids DraviTra names, by field or
// by string.
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "jujutsucraft");
	public static final RegistryObject<Item> CLOTHES_FUSHIGURO_TOJI_LEGGINGS = item("clothes_fushiguro_toji_leggings");
	public static final RegistryObject<Item> UNIFORM_GOJO_BOOTS = item("uniform_gojo_boots");
	public static final RegistryObject<Item> CLOTHES_KASHIMO_HAJIME_CHESTPLATE = item("clothes_kashimo_hajime_chestplate");
	public static final RegistryObject<Item> MYTHICAL_BEAST_AMBER_HELMET = item("mythical_beast_amber_helmet");
	public static final RegistryObject<Item> NYOI_STAFF = item("nyoi_staff");
	public static final RegistryObject<Item> MAHORAGA_WHEEL_HELMET = item("mahoraga_wheel_helmet");
	public static final RegistryObject<Item> INVERTED_SPEAR_OF_HEAVEN = item("inverted_spear_of_heaven");
	public static final RegistryObject<Item> BLACK_ROPE = item("black_rope");

	static {
		for (String name : new String[] {"clothes_fushiguro_toji_chestplate", "cursed_spirit_armoury_chestplate", "dragon_bone", "glasses_maki_chestplate",
				"glasses_maki_leggings", "hiten", "playful_cloud", "split_soul_katana", "supreme_martial_solution", "uniform_normal_boots"})
			item(name);
	}

	private static RegistryObject<Item> item(String name) {
		return REGISTRY.register(name, () -> new Item(new Item.Properties()));
	}
}
