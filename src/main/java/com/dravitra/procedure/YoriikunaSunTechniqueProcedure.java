/*
 * Starts one Yoriikuna sun-technique form on a server-side mob that has a living target and is not
 * already in a form. A slot number picks a cooldown key, a cooldown length and a group of form
 * numbers. One form is drawn at random from the group and written to "yoriikuna_mode", and any
 * value above zero there stops further starts. The call also resets breathes and cnt1 to cnt5,
 * sets the slot and global cooldown keys and an AI delay from the per-form table, then faces the
 * target, sets an animation and halts the mob.
 */
package com.dravitra.procedure;

import com.dravitra.entity.YoriikunaEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class YoriikunaSunTechniqueProcedure {

    public static final int SUN_FLASH_STEP = 1;
    public static final int SUN_CIRCULAR_SLASH = 2;
    public static final int SUN_PIERCING_CUT = 3;
    public static final int TRANSPARENT_WORLD_COUNTER = 4;
    public static final int SUN_FINAL_BURST = 5;

    /**
     * Each group lists the form numbers one slot can pick from. Slot 5 always gives form 2 and
     * slot 1 always gives form 5.
     */
    private static final int[] FORMS_ENGAGE = new int[]{5};
    private static final int[] FORMS_CIRCULAR = new int[]{1, 3, 6, 12};
    private static final int[] FORMS_PRESSURE = new int[]{4, 7, 8};
    private static final int[] FORMS_COUNTER = new int[]{9, 11};
    private static final int[] FORMS_ULTIMATE = new int[]{2};

    /**
     * Indexed by form number. Entries that are never assigned, including 0, 10 and 13, stay 0.
     */
    private static final int[] FORM_AI_DELAY = new int[14];

    static {
        FORM_AI_DELAY[1] = 14;
        FORM_AI_DELAY[2] = 46;
        FORM_AI_DELAY[3] = 12;
        FORM_AI_DELAY[4] = 28;
        FORM_AI_DELAY[5] = 15;
        FORM_AI_DELAY[6] = 23;
        FORM_AI_DELAY[7] = 18;
        FORM_AI_DELAY[8] = 15;
        FORM_AI_DELAY[9] = 14;
        FORM_AI_DELAY[11] = 18;
        FORM_AI_DELAY[12] = 13;
    }

    /**
     * Returns true only when a form was started. Every rejection returns false and leaves the
     * persistent data unchanged.
     */
    public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity, int techniqueSlot) {
        if (entity == null || world.m_5776_()) return false;
        if (!(entity instanceof LivingEntity)) return false;
        if (!(entity instanceof Mob mob)) return false;

        // Any positive mode means a form is still running, so no new technique starts on top of
        // it.
        if (entity.getPersistentData().m_128451_("yoriikuna_mode") > 0) return false;

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        String cdKey;
        int[] formGroup;
        int cooldown;

        switch (techniqueSlot) {
            case SUN_FLASH_STEP -> {
                cdKey = "cd_sun_flash_step";
                formGroup = FORMS_ENGAGE;
                cooldown = 38;
            }
            case SUN_CIRCULAR_SLASH -> {
                cdKey = "cd_sun_circular_slash";
                formGroup = FORMS_CIRCULAR;
                cooldown = 30;
            }
            case SUN_PIERCING_CUT -> {
                cdKey = "cd_sun_piercing_cut";
                formGroup = FORMS_PRESSURE;
                cooldown = 50;
            }
            case TRANSPARENT_WORLD_COUNTER -> {
                cdKey = "cd_transparent_world_counter";
                formGroup = FORMS_COUNTER;
                cooldown = 65;
            }
            case SUN_FINAL_BURST -> {
                cdKey = "cd_sun_final_burst";
                formGroup = FORMS_ULTIMATE;
                cooldown = 140;
            }
            default -> {
                return false;
            }
        }

        if (entity.getPersistentData().m_128451_(cdKey) > 0) return false;

        // Math.random() is below 1, so the index stays in range. Example: FORMS_CIRCULAR has
        // length 4, and 0.6 gives 2.4, which becomes index 2 and form 6, with an AI delay of 23.
        int form = formGroup[(int) (Math.random() * formGroup.length)];

        entity.getPersistentData().m_128405_("yoriikuna_mode", form);
        entity.getPersistentData().m_128347_("breathes", 1);
        entity.getPersistentData().m_128347_("cnt1", 0);
        entity.getPersistentData().m_128347_("cnt2", 0);
        entity.getPersistentData().m_128347_("cnt3", 0);
        entity.getPersistentData().m_128347_("cnt4", 0);
        entity.getPersistentData().m_128347_("cnt5", 0);

        entity.getPersistentData().m_128405_(cdKey, cooldown);
        entity.getPersistentData().m_128405_("cd_yoriichi_sun_global", 10);

        entity.getPersistentData().m_128405_("dravitra_ai_delay", FORM_AI_DELAY[form]);

        lookAtTarget(entity, target);
        setAnimation(entity, form);

        mob.m_21573_().m_26573_();
        mob.m_6858_(false);

        return true;
    }

    /**
     * Forms 6 and 7 have no case of their own and take the default animation.
     */
    private static void setAnimation(Entity entity, int form) {
        if (entity instanceof YoriikunaEntity yoriikuna) {
            String animation = switch (form) {
                case 1, 3 -> "sword_to_left";
                case 5, 11 -> "sword_to_right";
                case 2, 4 -> "combo1";
                case 9 -> "combo2";
                case 8, 12 -> "open";
                default -> "sword_to_right";
            };

            yoriikuna.setAnimation(animation);
        }
    }

    /**
     * Only yaw is changed; pitch is left alone. Example: a target due +z gives an atan2 of 90
     * degrees and so yaw 0, and a target due +x gives yaw -90.
     */
    private static void lookAtTarget(Entity entity, LivingEntity target) {
        double dx = target.m_20185_() - entity.m_20185_();
        double dz = target.m_20189_() - entity.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;

        entity.m_146922_(yaw);
        entity.m_5616_(yaw);
        entity.m_5618_(yaw);
    }
}
