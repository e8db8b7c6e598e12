/*
 * Carries the server status for a status response, moving it to and from the wire as one JSON
 * string via StatusSerializer; write needs status set first, and read replaces it with the parsed
 * result.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.packet;

import com.gmail.zahusek.libraryapis.tinyprotocol.PacketType;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server.Status;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server.StatusSerializer;

import io.netty.buffer.ByteBuf;

public class StatusOutServerInfo extends DefinedPacket {
    
    private static final PacketType PACKETTYPE = PacketType.PacketStatusOutServerInfo;
    private Status status;

    public StatusOutServerInfo() {
        
    }
    
    public Status getStatus() {
        return status;
    }
    
    public void setStatus(Status status) {
        this.status = status;
    }
    
    @Override
    public void write(final ByteBuf buf, int protocol) {
        
        // The serializer's result becomes JSON text through toString and is written as a single
        // string.
        final String json = StatusSerializer.serializer(status).toString();
        writeString(json, buf);
        
    }
    
    @Override
    public void read(final ByteBuf buf, int protocol) {
        
        final String json = readString(buf);
        status = StatusSerializer.deserializer(json);
        
    }
    
    @Override
    public PacketType getPacketType() {
        return PACKETTYPE;
    }
    
}
