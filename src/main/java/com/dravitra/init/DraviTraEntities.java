/*
 * Declares the addon's eight entity types in one Forge deferred register. Each is built from a
 * constructor reference as MobCategory.MONSTER, with the same 64 and 3 passed to m_20702_ and
 * m_20717_. Only the m_20699_ pair differs between them.
 */
package com.dravitra.init;

import com.dravitra.entity.MakikunaEntity;
import com.dravitra.entity.MegojoEntity;
import com.dravitra.entity.SugojoEntity;
import com.dravitra.entity.SukushimoEntity;
import com.dravitra.entity.SukushimoFlameArrowEntity;
import com.dravitra.entity.TojikunaEntity;
import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.dravitra.entity.YoriikunaEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DraviTraEntities {
	/**
	 * Registry paths under dravitra are the ids saved into worlds, and each m_20712_ string
	 * repeats its path. Renaming one leaves existing saved entities of that type without a type.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dravitra");

	    /**
	     * The mob types all pass 0.8f and 1.9f to m_20699_; only the flame arrow and dragon head
	     * use other values.
	     */
	    public static final RegistryObject<EntityType<TojikunaEntity>> TOJIKUNA = ENTITIES.register("tojikuna", 
            () -> EntityType.Builder.<TojikunaEntity>m_20704_(TojikunaEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 1.9f).m_20702_(64).m_20717_(3).m_20712_("tojikuna"));

    public static final RegistryObject<EntityType<MakikunaEntity>> MAKIKUNA = ENTITIES.register("makikuna", 
            () -> EntityType.Builder.<MakikunaEntity>m_20704_(MakikunaEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 1.9f).m_20702_(64).m_20717_(3).m_20712_("makikuna"));

    /**
     * SukushimoEntity is the owner type that SukushimoSlashElectricEffectHandler checks before
     * adding any particles.
     */
    public static final RegistryObject<EntityType<SukushimoEntity>> SUKUSHIMO = ENTITIES.register("sukushimo", 
            () -> EntityType.Builder.<SukushimoEntity>m_20704_(SukushimoEntity::new, MobCategory.MONSTER)
                .m_20699_(0.8f, 1.9f).m_20702_(64).m_20717_(3).m_20712_("sukushimo"));

    /**
     * The flame arrow is built as MobCategory.MONSTER like the mobs, with 0.5f as its second
     * m_20699_ value instead of 1.9f.
     */
    public static final RegistryObject<EntityType<SukushimoFlameArrowEntity>> SUKUSHIMO_FLAME_ARROW = ENTITIES.register("sukushimo_flame_arrow", 
            () -> EntityType.Builder.<SukushimoFlameArrowEntity>m_20704_(SukushimoFlameArrowEntity::new, MobCategory.MONSTER)
                .m_20699_(0.8f, 0.5f).m_20702_(64).m_20717_(3).m_20712_("sukushimo_flame_arrow"));

    public static final RegistryObject<EntityType<SugojoEntity>> SUGOJO = ENTITIES.register("sugojo", 
            () -> EntityType.Builder.<SugojoEntity>m_20704_(SugojoEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 1.9f).m_20702_(64).m_20717_(3).m_20712_("sugojo"));

    public static final RegistryObject<EntityType<MegojoEntity>> MEGOJO = ENTITIES.register("megojo", 
            () -> EntityType.Builder.<MegojoEntity>m_20704_(MegojoEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 1.9f).m_20702_(64).m_20717_(3).m_20712_("megojo"));

    /**
     * The dragon head passes 0.8f for both m_20699_ values.
     */
    public static final RegistryObject<EntityType<YoriikunaDragonHeadEntity>> YORIIKUNA_DRAGON_HEAD = ENTITIES.register("yoriikuna_dragon_head", 
            () -> EntityType.Builder.<YoriikunaDragonHeadEntity>m_20704_(YoriikunaDragonHeadEntity::new, MobCategory.MONSTER)
                .m_20699_(0.8f, 0.8f).m_20702_(64).m_20717_(3).m_20712_("yoriikuna_dragon_head"));

    /**
     * YoriikunaEntity is the type YoriikunaSunParticleEffectHandler matches against when it
     * resolves OWNER_UUID.
     */
    public static final RegistryObject<EntityType<YoriikunaEntity>> YORIIKUNA = ENTITIES.register("yoriikuna", 
            () -> EntityType.Builder.<YoriikunaEntity>m_20704_(YoriikunaEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 1.9f).m_20702_(64).m_20717_(3).m_20712_("yoriikuna"));	
}
