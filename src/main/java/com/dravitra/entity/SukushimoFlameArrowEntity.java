package com.dravitra.entity;

import com.dravitra.init.DraviTraEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * Sukushimo's blue flame arrow, launched by SukushimoOpenProcedure and owned through OWNER_UUID in
 * its persistent data. It flies, hits and ends as the dragon head does, so it shares the head's
 * entity and YoriikunaDragonHeadAIProcedure; only its type, and so its renderer, differ.
 */
public class SukushimoFlameArrowEntity extends YoriikunaDragonHeadEntity {

	public SukushimoFlameArrowEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(DraviTraEntities.SUKUSHIMO_FLAME_ARROW.get(), world);
	}

	public SukushimoFlameArrowEntity(EntityType<? extends SukushimoFlameArrowEntity> type, Level world) {
		super(type, world);
	}
}
