/*
 * Builds, encodes and decodes the packet that spawns a living entity: entity id, UUID, type id,
 * position as doubles, three angles packed into bytes, three velocities as shorts, then a metadata
 * list. Constructors and setters convert degrees and velocities into wire units, so the getters
 * return those encoded integers rather than the values passed in. write emits the fields in a
 * fixed order that read consumes in the same order, and only the metadata changes with protocol
 * version.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.ClientVersion;
import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.Watcher;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.WatcherRegistery;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.EntityType;

@SuppressWarnings({"unchecked", "rawtypes"})
public class PlayOutSpawnEntityLiving extends DefinedPacket {
    
    private static final PacketType PACKETTYPE = PacketType.PacketPlayOutSpawnEntityLiving;
    private static final Watcher<Boolean> NOGRAVITY  = WatcherRegistery.BOOLEAN.watcher(5, false);
    
    int id;

    private UUID uuid;
    private int type;
    private double x, y, z;
    private int yaw, pitch, head;
    private int velX, velY, velZ;
    // Metadata entries in wire order, filled by copying from caller lists and replaced wholesale
    // by read.
    private List<Watcher> watcher = new ArrayList<>();

    public PlayOutSpawnEntityLiving() {}
    
    // Angles and velocities go through the setters so the fields hold wire units; a null metadata
    // list leaves the packet with no entries.
    public PlayOutSpawnEntityLiving(
            int id, UUID uuid, int type, 
            double x, double y, double z, 
            final float pitch, final float yaw, final float head, 
            final int velX, final int velY, final int velZ, 
            List<Watcher> watcher) {
        
        this.id = id;
        
        this.uuid = uuid;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        setYaw(yaw);
        setHead(head);
        setPitch(pitch);
        setVelX(velX);
        setVelY(velY);
        setVelZ(velZ);
        
        if(watcher != null) this.watcher.addAll(watcher);
        
    }
    
    public PlayOutSpawnEntityLiving(
            int id, UUID uuid, int type, double x, double y, double z, 
            final float pitch, final float yaw, 
            List<Watcher> watcher) {
        // Uses yaw as the head angle and zero velocity on every axis.
        this(id, uuid, type, x, y, z, pitch, yaw, yaw, 0, 0, 0, watcher);
    }
    
    public PlayOutSpawnEntityLiving(
            int id, UUID uuid, int type, double x, double y, double z, 
            final float pitch, final float yaw) {
        this(id, uuid, type, x, y, z, pitch, yaw, yaw, 0, 0, 0, null);
    }
    
    public int getId() {
        return id;
    }
    
    public UUID getUniqueId() {
        return uuid;
    }
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public double getX() {
        return x;
    }
    
    public void setX(double x) {
        this.x = x;
    }
    
    public double getY() {
        return y;
    }
    
    public void setY(double y) {
        this.y = y;
    }
    
    public double getZ() {
        return z;
    }
    
    public void setZ(double z) {
        this.z = z;
    }
    
    public int getYaw() {
        return yaw;
    }
    
    public void setYaw(float yaw) {
        // Maps degrees onto 256 steps per turn, so 90 degrees gives 64 and 180 gives 128; the cast
        // truncates toward zero and only the low byte reaches the wire.
        this.yaw = (int) ((yaw * 256.0f) / 360.0f);
    }
    
    public int getHead() {
        return head;
    }
    
    public void setHead(float head) {
        this.head = (int) ((head * 256.0f) / 360.0f);
    }
    
    public int getPitch() {
        return pitch;
    }
    
    public void setPitch(float pitch) {
        this.pitch = (int) ((pitch * 256.0f) / 360.0f);
    }
    
    public int getVelX() {
        return velX;
    }
    
    public void setVelX(int velX) {
        // Clamps to plus or minus 3.9, then scales by 8000; since the input is an int, 2 gives
        // 16000, while 5 or more is clamped to 3.9 before scaling.
        this.velX = (int) (((velX < -3.9) ? -3.9 : (velX > 3.9) ? 3.9 : velX) * 8000.0);
    }
    
    public int getVelY() {
        return velY;
    }
    
    public void setVelY(int velY) {
        this.velY = (int) (((velY < -3.9) ? -3.9 : (velY > 3.9) ? 3.9 : velY) * 8000.0);
    }
    
    public int getVelZ() {
        return velZ;
    }
    
    public void setVelZ(int velZ) {
        this.velZ = (int) (((velZ < -3.9) ? -3.9 : (velZ > 3.9) ? 3.9 : velZ) * 8000.0);
    }
    
    // Returns the live list, so changes made through it are sent by the next write.
    public List<Watcher> getWatcher() {
        return watcher;
    }
    
    public void setWatcher(List<Watcher> watcher) {
        // Clears the packet's own list and refills it, so a null argument leaves it empty.
        this.watcher.clear();
        if(watcher != null) this.watcher.addAll(watcher);
    }
    
    public void setWatcher() {}
    
    @Override
    public void write(final ByteBuf buf, int protocol) {
        
        writeVarInt(id, buf);
        
        writeUUID(uuid, buf);
        writeVarInt(type, buf);
        
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        
        buf.writeByte(yaw);
        buf.writeByte(pitch);
        buf.writeByte(head);
        
        buf.writeShort(velX);
        buf.writeShort(velY);
        buf.writeShort(velZ);
        
        // Below ClientVersion.MINECRAFT_1_10, keys 0 to 4 pass through, key 5 is dropped and each
        // higher key moves down by one, so key 6 becomes 5 and key 11 becomes 10, keeping
        // serializer and value.
        if(protocol < ClientVersion.MINECRAFT_1_10) {
            
            System.out.println(EntityType.fromId(type));
            List<Watcher> watcher1_9 = new ArrayList<>();
            for(Watcher watch : watcher) {
                final int key = watch.getKey();
                switch(key) {
                case 0: case 1: case 2: case 3: case 4: {
                    watcher1_9.add(watch);
                    break;
                }
                /**
                 * ! Remove 1.10+ values from array
                 */
                case 5: {
                    break;
                }
                default: {
                    // A new Watcher is built, so the packet's own list keeps its original keys for
                    // later writes.
                    watcher1_9.add(new Watcher(key - 1, watch.getSerializer(), watch.getValue()));
                    break;
                }
                }
            }
            
            for(Watcher watcher : watcher1_9) {
                System.out.println(watcher.getKey() + ": " + watcher.getValue());
            }
            
            writeMetadata(watcher1_9, buf);
        }
        else {
            writeMetadata(watcher, buf);
        }
        
    }
    
    @Override
    public void read(final ByteBuf buf, int protocol) {
        
        id = readVarInt(buf);
        
        uuid = readUUID(buf);
        type = readVarInt(buf);

        x = buf.readDouble();
        y = buf.readDouble();
        z = buf.readDouble();

        // readByte is signed, so an angle written as 128 comes back as -128.
        yaw = buf.readByte();
        pitch = buf.readByte();
        head = buf.readByte();

        velX = buf.readShort();
        velY = buf.readShort();
        velZ = buf.readShort();
        
        // Replaces the list reference instead of refilling it, so lists returned earlier by
        // getWatcher no longer belong to this packet.
        watcher = readMetadata(buf);
        
        System.out.println(EntityType.fromId(type));
        for(Watcher watch : watcher) {
            System.out.println(watch.getKey() + ": " + watch.getValue());
        }

    }

    @Override
    public PacketType getPacketType() {
        return PACKETTYPE;
    }
    
}
