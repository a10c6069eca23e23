/*
 * Maps breathing skill numbers onto the five sun techniques and runs the chosen one through
 * YoriikunaSunTechniqueProcedure, on the server only.
 */
package com.dravitra.procedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

@Deprecated
public class YoriikunaBreathingProcedure {
    public static void start(LevelAccessor world, double x, double y, double z, Entity entity, int breathingSkill) {
        if (entity == null || world.m_5776_()) return;
        // For example, 9 runs the piercing cut, 12 the final burst, and any unlisted number, such
        // as 0 or 13, falls back to the flash step.
        int technique = switch (breathingSkill) {
            case 1, 3, 4, 5 -> YoriikunaSunTechniqueProcedure.SUN_CIRCULAR_SLASH;
            case 2, 6, 8 -> YoriikunaSunTechniqueProcedure.SUN_FLASH_STEP;
            case 7, 9, 10 -> YoriikunaSunTechniqueProcedure.SUN_PIERCING_CUT;
            case 11 -> YoriikunaSunTechniqueProcedure.TRANSPARENT_WORLD_COUNTER;
            case 12 -> YoriikunaSunTechniqueProcedure.SUN_FINAL_BURST;
            default -> YoriikunaSunTechniqueProcedure.SUN_FLASH_STEP;
        };
        YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, technique);
    }

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
