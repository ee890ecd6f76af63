// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** The stand-in shows no break effects. */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
    }
}
