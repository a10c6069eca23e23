// Stand-in for the kimetsunoyaiba mod's main class: registers, under "kimetsunoyaiba", the entries
// of that mod that DraviTra names.
package net.mcreator.kimetsunoyaiba;

import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModEnchantments;
import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModItems;
import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModMobEffects;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("kimetsunoyaiba")
public class KimetsunoyaibaMod {
	public KimetsunoyaibaMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		KimetsunoyaibaModItems.REGISTRY.register(bus);
		KimetsunoyaibaModMobEffects.REGISTRY.register(bus);
		KimetsunoyaibaModEnchantments.REGISTRY.register(bus);
	}
}
