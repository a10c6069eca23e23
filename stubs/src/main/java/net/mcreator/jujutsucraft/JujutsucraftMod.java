// Stand-in for the jujutsucraft mod's main class: registers, under "jujutsucraft", the entries of
// that mod that DraviTra names.
package net.mcreator.jujutsucraft;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.init.JujutsucraftModSounds;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("jujutsucraft")
public class JujutsucraftMod {
	public JujutsucraftMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		JujutsucraftModAttributes.REGISTRY.register(bus);
		JujutsucraftModItems.REGISTRY.register(bus);
		JujutsucraftModMobEffects.REGISTRY.register(bus);
		JujutsucraftModEntities.REGISTRY.register(bus);
		JujutsucraftModParticleTypes.REGISTRY.register(bus);
		JujutsucraftModSounds.REGISTRY.register(bus);
		bus.addListener(JujutsucraftModEntities::registerAttributes);
	}
}
