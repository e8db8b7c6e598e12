/*
 * Catalogue of protocol packets, each tagged with a numeric id, a direction and the connection
 * state it belongs to. Ids restart from zero in every state and direction, so 0x00 alone is shared
 * by the handshake packet, the first play packet in each direction, and the first status and login
 * packets in each direction. Only the combination of id, direction and state picks out one entry.
 * Entries can also be looked up by constant name through a lowercase name map, which the static
 * block fills once all constants exist.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import java.util.HashMap;

public enum PacketType {

    //HANDSHAKING
    PacketHandshakingInSetProtocol(0x00, Direction.SERVERBOUND, State.HANDSHAKING),

    //PLAY > CLIENTBOUND
    PacketPlayOutSpawnEntity(0x00, Direction.CLIENTBOUND, State.PLAY),
    /**
     * Ids are written out explicitly rather than taken from ordinal, so reordering constants never
     * changes any id. Clientbound play ids rise by one per entry, from 0x00 on the line above to
     * 0x4B at the end of the group.
     */
    PacketPlayOutSpawnEntityExperienceOrb(0x01, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutSpawnEntityWeather(0x02, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutSpawnEntityLiving(0x03, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutSpawnEntityPainting(0x04, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutNamedEntitySpawn(0x05, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutAnimation(0x06, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutStatistic(0x07, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutBlockBreakAnimation(0x08, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutTileEntityData(0x09, Direction.CLIENTBOUND, State.PLAY),
    /**
     * 0xA and 0x0A denote the same value, so 0xA through 0xF here are 10 through 15.
     */
    PacketPlayOutBlockAction(0xA, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutBlockChange(0xB, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutBoss(0xC, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutServerDifficulty(0xD, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutTabComplete(0xE, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutChat(0xF, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutMultiBlockChange(0x10, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutTransaction(0x11, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutCloseWindow(0x12, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutOpenWindow(0x13, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutWindowItems(0x14, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutWindowData(0x15, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutSetSlot(0x16, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutSetCooldown(0x17, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutCustomPayload(0x18, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutCustomSoundEffect(0x19, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutKickDisconnect(0x1A, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityStatus(0x1B, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutExplosion(0x1C, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutUnloadChunk(0x1D, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutGameStateChange(0x1E, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutKeepAlive(0x1F, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutMapChunk(0x20, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutWorldEvent(0x21, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutWorldParticles(0x22, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutLogin(0x23, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutMap(0x24, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutRelEntityMove(0x25, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutRelEntityMoveLook(0x26, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityLook(0x27, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntity(0x28, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutVehicleMove(0x29, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutOpenSignEditor(0x2A, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutAbilities(0x2B, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutCombatEvent(0x2C, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutPlayerInfo(0x2D, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutPosition(0x2E, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutBed(0x2F, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityDestroy(0x30, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutRemoveEntityEffect(0x31, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutResourcePackSend(0x32, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutRespawn(0x33, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityHeadRotation(0x34, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutWorldBorder(0x35, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutCamera(0x36, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutHeldItemSlot(0x37, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutScoreboardDisplayObjective(0x38, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityMetadata(0x39, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutAttachEntity(0x3A, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityVelocity(0x3B, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityEquipment(0x3C, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutExperience(0x3D, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutUpdateHealth(0x3E, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutScoreboardObjective(0x3F, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutMount(0x40, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutScoreboardTeam(0x41, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutScoreboardScore(0x42, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutSpawnPosition(0x43, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutUpdateTime(0x44, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutTitle(0x45, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutNamedSoundEffect(0x46, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutPlayerListHeaderFooter(0x47, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutCollect(0x48, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityTeleport(0x49, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutUpdateAttributes(0x4A, Direction.CLIENTBOUND, State.PLAY),
    PacketPlayOutEntityEffect(0x4B, Direction.CLIENTBOUND, State.PLAY),

    //PLAY > SERVERBOUND
    PacketPlayInTeleportAccept(0x00, Direction.SERVERBOUND, State.PLAY),
    /**
     * Serverbound play ids form their own sequence, running from 0x00 on the line above to 0x1D.
     * They overlap the clientbound numbers: PacketPlayInChat and PacketPlayOutSpawnEntityWeather
     * are both 0x02 in state PLAY and differ only by direction.
     */
    PacketPlayInTabComplete(0x01, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInChat(0x02, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInClientCommand(0x03, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInSettings(0x04, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInTransaction(0x05, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInEnchantItem(0x06, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInWindowClick(0x07, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInCloseWindow(0x08, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInCustomPayload(0x09, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInUseEntity(0x0A, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInKeepAlive(0x0B, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInPosition(0x0C, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInPositionLook(0x0D, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInLook(0x0E, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInFlying(0x0F, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInVehicleMove(0x10, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInBoatMove(0x11, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInAbilities(0x12, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInBlockDig(0x13, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInEntityAction(0x14, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInSteerVehicle(0x15, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInResourcePackStatus(0x16, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInHeldItemSlot(0x17, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInSetCreativeSlot(0x18, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInUpdateSign(0x19, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInArmAnimation(0x1A, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInSpectate(0x1B, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInBlockPlace(0x1C, Direction.SERVERBOUND, State.PLAY),
    PacketPlayInUseItem(0x1D, Direction.SERVERBOUND, State.PLAY),

    //STATUS
    PacketStatusOutServerInfo(0x00, Direction.CLIENTBOUND, State.STATUS),
    PacketStatusOutPong(0x01, Direction.CLIENTBOUND, State.STATUS),

    /**
     * Status ids 0x00 and 0x01 are reused once per direction. PacketStatusInStart and
     * PacketStatusOutServerInfo share id 0x00 and state STATUS, and are told apart only by
     * direction.
     */
    PacketStatusInStart(0x00, Direction.SERVERBOUND, State.STATUS),
    PacketStatusInPing(0x01, Direction.SERVERBOUND, State.STATUS),

    //LOGIN
    PacketLoginOutDisconnect(0x00, Direction.CLIENTBOUND, State.LOGIN),
    PacketLoginOutEncryptionBegin(0x01, Direction.CLIENTBOUND, State.LOGIN),
    PacketLoginOutSuccess(0x02, Direction.CLIENTBOUND, State.LOGIN),
    PacketLoginOutSetCompression(0x03, Direction.CLIENTBOUND, State.LOGIN),

    /**
     * Serverbound login ids restart at 0x00, even though the clientbound login group above goes up
     * to 0x03.
     */
    PacketLoginInStart(0x00, Direction.SERVERBOUND, State.LOGIN),
    PacketLoginInEncryptionBegin(0x01, Direction.SERVERBOUND, State.LOGIN);

    /**
     * Keys are lowercased constant names, for example "packetplayoutchat" for PacketPlayOutChat.
     * The map stays empty until the static block at the end of the enum has run, and that
     * completes before any outside caller can reach the lookup.
     */
    private static final HashMap<String, PacketType> BY_NAME = new HashMap<>();

    //INFORMATIONS
    private int id;
    private Direction direction;
    private State state;

    /**
     * Stores the values from each constant's declaration. Nothing here checks that a combination
     * of id, direction and state is unique.
     */
    PacketType(int id, Direction direction, State state) {
        this.id = id;
        this.direction = direction;
        this.state = state;
    }

    /**
     * The argument is lowercased before lookup, so "PacketPlayOutChat", "PACKETPLAYOUTCHAT" and
     * "packetplayoutchat" all return PacketPlayOutChat. A name with no matching constant returns
     * null instead of throwing, while a null name fails at toLowerCase with a
     * NullPointerException.
     */
    public static PacketType getPacketTypeByName(String name) {
        name = name.toLowerCase();
        if(BY_NAME.containsKey(name)) {
            return BY_NAME.get(name);
        }
        return null;
    }

    public int getId() {
        return this.id;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public State getState() {
        return this.state;
    }

    public static enum Direction {
        CLIENTBOUND,
        SERVERBOUND;
    }

    /**
     * PacketType of state
     */

    public static enum State {

        /**
         * Declaration order sets each state's id through the constructor below, so moving a
         * constant changes the number getId returns for it and for the states after it.
         */
        HANDSHAKING,
        PLAY,
        STATUS,
        LOGIN;

        private int id;

        /**
         * ordinal() is already set here because the Enum superclass constructor runs first.
         * Subtracting one gives HANDSHAKING -1, PLAY 0, STATUS 1 and LOGIN 2.
         */
        private State() {
            this.id = this.ordinal() - 1;
        }

        public int getId() {
            return this.id;
        }
    }

    static {
        // Enum constants are built before the other static fields are initialised, so a
        // constructor that put itself into BY_NAME would find the map still null. Filling the map
        // here, after both the constants and the map exist, avoids that. Each constant goes in
        // under its name in lowercase, matching the lowercasing done in getPacketTypeByName.
        for(PacketType packet : PacketType.values()) {
            BY_NAME.put(packet.name().toLowerCase(), packet);
        }
    }
}
