// Stand-in for the jujutsucraft mod's entity types: the slashes and the shrine its Sukuna technique
// leaves, Sukuna Fushiguro, and the shikigami and cursed spirits summoned, which share one plain class.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.entity.EntityMalevolentShrineEntity;
import net.mcreator.jujutsucraft.entity.EntitySlashEntity;
import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.entity.ShikigamiEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jujutsucraft");
	public static final RegistryObject<EntityType<ProjectileSlashEntity>> PROJECTILE_SLASH = REGISTRY.register("projectile_slash",
			() -> EntityType.Builder.<ProjectileSlashEntity>m_20704_(ProjectileSlashEntity::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20712_("projectile_slash"));
	public static final RegistryObject<EntityType<EntitySlashEntity>> ENTITY_SLASH = REGISTRY.register("entity_slash",
			() -> EntityType.Builder.<EntitySlashEntity>m_20704_(EntitySlashEntity::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20712_("entity_slash"));
	public static final RegistryObject<EntityType<EntityMalevolentShrineEntity>> ENTITY_MALEVOLENT_SHRINE = REGISTRY.register("entity_malevolent_shrine",
			() -> EntityType.Builder.<EntityMalevolentShrineEntity>m_20704_(EntityMalevolentShrineEntity::new, MobCategory.MISC).m_20699_(4.0F, 6.0F).m_20712_("entity_malevolent_shrine"));
	public static final RegistryObject<EntityType<SukunaFushiguroEntity>> SUKUNA_FUSHIGURO = REGISTRY.register("sukuna_fushiguro",
			() -> EntityType.Builder.<SukunaFushiguroEntity>m_20704_(SukunaFushiguroEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("sukuna_fushiguro"));
	public static final RegistryObject<EntityType<ShikigamiEntity>> DIVINE_DOG_TOTALITY = shikigami("divine_dog_totality");
	public static final RegistryObject<EntityType<ShikigamiEntity>> NUE = shikigami("nue");
	public static final RegistryObject<EntityType<ShikigamiEntity>> GREAT_SERPENT = shikigami("great_serpent");
	public static final RegistryObject<EntityType<ShikigamiEntity>> TOAD = shikigami("toad");
	public static final RegistryObject<EntityType<ShikigamiEntity>> MAX_ELEPHANT = shikigami("max_elephant");
	public static final RegistryObject<EntityType<ShikigamiEntity>> RABBIT_ESCAPE = shikigami("rabbit_escape");
	public static final RegistryObject<EntityType<ShikigamiEntity>> ROUND_DEER = shikigami("round_deer");
	public static final RegistryObject<EntityType<ShikigamiEntity>> PIERCING_OX = shikigami("piercing_ox");
	public static final RegistryObject<EntityType<ShikigamiEntity>> TIGER_FUNERAL = shikigami("tiger_funeral");
	public static final RegistryObject<EntityType<ShikigamiEntity>> AGITO = shikigami("agito");
	public static final RegistryObject<EntityType<ShikigamiEntity>> MAHORAGA = shikigami("mahoraga");
	public static final RegistryObject<EntityType<ShikigamiEntity>> CURSED_SPIRIT_GRADE_1 = shikigami("cursed_spirit_grade_1");
	public static final RegistryObject<EntityType<ShikigamiEntity>> CURSED_SPIRIT_GRADE_2 = shikigami("cursed_spirit_grade_2");
	public static final RegistryObject<EntityType<ShikigamiEntity>> CURSED_SPIRIT_GRADE_3 = shikigami("cursed_spirit_grade_3");

	private static RegistryObject<EntityType<ShikigamiEntity>> shikigami(String name) {
		return REGISTRY.register(name, () -> EntityType.Builder.<ShikigamiEntity>m_20704_(ShikigamiEntity::new, MobCategory.MONSTER).m_20699_(1.0F, 1.5F).m_20712_(name));
	}

	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(SUKUNA_FUSHIGURO.get(), ShikigamiEntity.createAttributes().m_22265_());
		for (RegistryObject<EntityType<ShikigamiEntity>> type : java.util.List.of(DIVINE_DOG_TOTALITY, NUE, GREAT_SERPENT, TOAD, MAX_ELEPHANT, RABBIT_ESCAPE,
				ROUND_DEER, PIERCING_OX, TIGER_FUNERAL, AGITO, MAHORAGA, CURSED_SPIRIT_GRADE_1, CURSED_SPIRIT_GRADE_2, CURSED_SPIRIT_GRADE_3))
			event.put(type.get(), ShikigamiEntity.createAttributes().m_22265_());
	}
}
