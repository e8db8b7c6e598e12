// Stand-in for the Bukkit API (stubs/): the entity types the plug-in spawns, with their type ids.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND(30),
    SLIME(55);

    private final short typeId;

    EntityType(int typeId) {
        this.typeId = (short) typeId;
    }

    public short getTypeId() {
        return typeId;
    }

    public static EntityType fromId(int id) {
        for (EntityType type : values()) {
            if (type.typeId == id) {
                return type;
            }
        }
        return null;
    }
}
