/*
 * Saves entities through m_20240_ into a fresh CompoundTag and loads that tag into new entities of
 * the same type with m_20258_. The tests check that Sukushimo's texture, the dragon head's
 * DATA_sync and DATA_sync2 values, and each mob's Texture key come back. Empty tags show which
 * defaults loading leaves in place. The helpers build a head with chosen flags, reload it, read
 * both flags, and call getTexture by reflection.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.dravitra.entity.SukushimoEntity;
import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.dravitra.init.DraviTraEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

/** J13: the texture and the dragon head's two flags come back from the saved tag. */
class SaveLoadTest {
	@Test
	void savedTextureAndDragonHeadFlagsComeBack() {
		TestWorld world = new TestWorld();
		SukushimoEntity sukushimo = world.spawn("sukushimo", 0, 0);
		sukushimo.setTexture("sukushimo_cursedtechnique");
		SukushimoEntity loaded = DraviTraEntities.SUKUSHIMO.get().m_20615_(world.level);
		// The tag goes into a new entity, not the spawned one, so the texture can only come from
		// the save.
		loaded.m_20258_(sukushimo.m_20240_(new CompoundTag()));
		assertEquals("sukushimo_cursedtechnique", loaded.getTexture());
		assertEquals(List.of(true, true), flags(reload(world, head(world, true, true).m_20240_(new CompoundTag()))));
	}

	@Test
	void eachFlagKeepsItsOwnValueAndMissingKeysKeepTheDefaults() {
		TestWorld world = new TestWorld();
		// Setting only the first flag checks that the two keys are stored separately and one does
		// not overwrite the other.
		assertEquals(List.of(true, false), flags(reload(world, head(world, true, false).m_20240_(new CompoundTag()))));
		// An empty tag leaves both flags false, which shows the default that loading keeps.
		assertEquals(List.of(false, false), flags(reload(world, new CompoundTag())));
		for (String name : List.of("tojikuna", "makikuna", "sukushimo", "sugojo", "megojo", "yoriikuna")) {
			Entity saved = world.spawn(name, 0, 0);
			CompoundTag tag = saved.m_20240_(new CompoundTag());
			// Each mob writes its own type name under Texture. Replacing it with "other" and
			// loading must give "other", while loading an empty tag must keep the type name as the
			// default.
			assertEquals(name, tag.m_128461_("Texture"));
			tag.m_128359_("Texture", "other");
			assertEquals("other", texture(load(world, saved.getType(), tag)), name);
			assertEquals(name, texture(load(world, saved.getType(), new CompoundTag())), name);
		}
	}

	private static YoriikunaDragonHeadEntity head(TestWorld world, boolean sync, boolean sync2) {
		YoriikunaDragonHeadEntity head = DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get().m_20615_(world.level);
		head.m_20088_().m_135381_(YoriikunaDragonHeadEntity.DATA_sync, sync);
		head.m_20088_().m_135381_(YoriikunaDragonHeadEntity.DATA_sync2, sync2);
		return head;
	}

	private static YoriikunaDragonHeadEntity reload(TestWorld world, CompoundTag tag) {
		return (YoriikunaDragonHeadEntity) load(world, DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get(), tag);
	}

	private static List<Boolean> flags(YoriikunaDragonHeadEntity head) {
		return List.of(head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync), head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync2));
	}

	private static Entity load(TestWorld world, EntityType<?> type, CompoundTag tag) {
		Entity entity = type.m_20615_(world.level);
		entity.m_20258_(tag);
		return entity;
	}

	private static String texture(Entity entity) {
		try {
			// Reflection lets one helper read getTexture from every mob class; a class without a
			// public getTexture fails the test with an AssertionError that wraps the cause.
			return (String) entity.getClass().getMethod("getTexture").invoke(entity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
