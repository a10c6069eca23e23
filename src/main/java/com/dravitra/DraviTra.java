/*
 * Mod entry point: its constructor takes the mod event bus, attaches the creative-tab, item,
 * entity and particle registers to it, and subscribes registerAttributes. When Forge later posts
 * the attribute creation event, each entity type is paired with the attribute set built by its own
 * class's createAttributes().
 */
package com.dravitra;

import com.dravitra.entity.MakikunaEntity;
import com.dravitra.entity.MegojoEntity;
import com.dravitra.entity.SugojoEntity;
import com.dravitra.entity.SukushimoEntity;
import com.dravitra.entity.SukushimoFlameArrowEntity;
import com.dravitra.entity.TojikunaEntity;
import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.dravitra.entity.YoriikunaEntity;
import com.dravitra.init.DraviTraCreativeTabs;
import com.dravitra.init.DraviTraEntities;
import com.dravitra.init.DraviTraParticles;
import com.dravitra.item.DraviTraItems;
import com.mojang.logging.LogUtils;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(DraviTra.MODID)
public class DraviTra {
    /**
     * Resource paths in the client classes spell out "dravitra" literally, so changing MODID
     * alone leaves them on the old namespace.
     */
    public static final String MODID = "dravitra";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DraviTra() {
        // The registers are attached here in the constructor because Forge fires its registration
        // events on this bus after mod construction, and attaching later would miss them.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        DraviTraCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        DraviTraItems.ITEMS.register(modEventBus);
        DraviTraEntities.ENTITIES.register(modEventBus);
        DraviTraParticles.PARTICLES.register(modEventBus);
        // The method reference runs on the mod bus when Forge asks mods for entity attributes.
        modEventBus.addListener(this::registerAttributes);

        LOGGER.info("DraviTra loaded");
    }

    /**
     * Every living entity type in DraviTraEntities needs an entry here, or it has no attribute
     * set when spawned.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(DraviTraEntities.TOJIKUNA.get(),    TojikunaEntity.createAttributes().m_22265_());
        event.put(DraviTraEntities.MAKIKUNA.get(),    MakikunaEntity.createAttributes().m_22265_());
        event.put(DraviTraEntities.SUKUSHIMO.get(),   SukushimoEntity.createAttributes().m_22265_());
        // The flame arrow and dragon head are listed alongside the characters because their
        // renderers are MobRenderer subclasses, so each of them needs an attribute set like any
        // other mob.
        event.put(DraviTraEntities.SUKUSHIMO_FLAME_ARROW.get(), SukushimoFlameArrowEntity.createAttributes().m_22265_());
        event.put(DraviTraEntities.SUGOJO.get(),      SugojoEntity.createAttributes().m_22265_());
        event.put(DraviTraEntities.MEGOJO.get(),      MegojoEntity.createAttributes().m_22265_());
        event.put(DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get(), YoriikunaDragonHeadEntity.createAttributes().m_22265_());
        event.put(DraviTraEntities.YORIIKUNA.get(), YoriikunaEntity.createAttributes().m_22265_());
    }
}
