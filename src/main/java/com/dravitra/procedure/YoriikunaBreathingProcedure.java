package com.dravitra.procedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Maps breathing skill numbers 1 to 12 onto sun techniques 1 to 5, and any other number uses
 * technique 1. execute does nothing.
 */
@Deprecated
public class YoriikunaBreathingProcedure {
    public static void start(LevelAccessor world, double x, double y, double z, Entity entity, int breathingSkill) {
        if (entity == null || world.m_5776_()) return;
        int technique = switch (breathingSkill) {
            case 1, 3, 4, 5 -> 2;
            case 2, 6, 8 -> 1;
            case 7, 9, 10 -> 3;
            case 11 -> 4;
            case 12 -> 5;
            default -> 1;
        };
        YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, technique);
    }

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
