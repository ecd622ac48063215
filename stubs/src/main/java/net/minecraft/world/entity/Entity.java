// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.nbt.Tag.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Entity {
    private static int nextId;
    private int id;
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO, lookAngle = new Vec3(0, 0, 1);
    private CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private boolean removed;
    public int tickCount;
    public boolean hurtMarked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Client-side entities get id 0 until setId, where Minecraft numbers every entity from one
        // shared counter.
        this.id = level.isClientSide() ? 0 : ++nextId;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    public void setPos(Vec3 position) { this.position = position; }

    public AABB getBoundingBox() {
        double half = type.width / 2;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.height, getZ() + half);
    }

    public Vec3 getEyePosition() { return position.add(0, type.height * 0.85, 0); }

    public Vec3 getLookAngle() { return lookAngle; }

    public void lookAt(Vec3 target) { lookAngle = target.subtract(getEyePosition()).normalize(); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public double distanceTo(Entity other) { return position.distanceTo(other.position); }

    public boolean isAlive() { return !removed; }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /**
     * Moves by deltaMovement and scales it by 0.6 each tick; Minecraft's base tick does neither
     * and leaves motion to travel and physics code.
     */
    public void tick() {
        tickCount++;
        position = position.add(deltaMovement);
        deltaMovement = deltaMovement.scale(0.6);
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public <T> T getData(AttachmentType<T> attachment) {
        return (T) attachments.computeIfAbsent(attachment, a -> attachment.defaultValue().get());
    }

    public <T> T getData(Supplier<AttachmentType<T>> attachment) { return getData(attachment.get()); }

    public <T> void setData(AttachmentType<T> attachment, T data) { attachments.put(attachment, data); }

    public <T> void setData(Supplier<AttachmentType<T>> attachment, T data) { setData(attachment.get(), data); }

    /**
     * Writes only Pos, NeoForgeData and attachments; Minecraft's save also writes motion,
     * rotation, UUID and more.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag pos = new ListTag();
        for (double d : new double[] {getX(), getY(), getZ()}) pos.add(new NumericTag(d));
        tag.put("Pos", pos);
        tag.put("NeoForgeData", persistentData);
        CompoundTag attached = new CompoundTag();
        attachments.forEach((attachment, value) -> write(attached, attachment, value));
        tag.put("neoforge:attachments", attached);
        return tag;
    }

    /**
     * Restores no UUID, so a loaded entity keeps the random one it was built with.
     */
    public void load(CompoundTag tag) {
        ListTag pos = (ListTag) tag.get("Pos");
        setPos(new Vec3(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2)));
        persistentData = tag.getCompound("NeoForgeData");
        CompoundTag attached = tag.getCompound("neoforge:attachments");
        // An unregistered key fails here; NeoForge logs and skips it.
        for (String key : attached.getAllKeys()) read(NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key)), attached.get(key));
    }

    private static <T> void write(CompoundTag out, AttachmentType<T> attachment, Object value) {
        if (attachment.serializer() == null) return;
        attachment.serializer().encodeStart(NbtOps.INSTANCE, (T) value).result()
                .ifPresent(tag -> out.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(attachment).toString(), tag));
    }

    private <T> void read(AttachmentType<T> attachment, Tag tag) {
        attachment.serializer().parse(NbtOps.INSTANCE, tag).result().ifPresent(value -> attachments.put(attachment, value));
    }
}
