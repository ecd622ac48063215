/*
 * Per-creeper state: a friendship score kept in 0..100 by its setters, an optional owner UUID, a
 * sitting flag and a protection cooldown counted in ticks. All four fields go through one codec,
 * and both the NBT methods and the attachment's saving use that codec. Neutral and friend status
 * are not stored but derived from the score at thresholds 40 and 80.
 */
package com.sellevia.creeperbonds.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * Данные дружбы с крипером.
 */
public class CreeperFriendshipData implements INBTSerializable<CompoundTag> {

    // === КОДЕК ДЛЯ СЕРИАЛИЗАЦИИ ===
    public static final Codec<CreeperFriendshipData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.fieldOf("friendship").forGetter(d -> d.friendship),
                    UUIDUtil.CODEC.optionalFieldOf("owner").forGetter(d -> Optional.ofNullable(d.owner)),
                    Codec.BOOL.fieldOf("sitting").forGetter(d -> d.sitting),
                    Codec.INT.fieldOf("protection_cooldown").forGetter(d -> d.protectionCooldown)
            ).apply(instance, (f, o, s, p) -> {
                // Decoded values are written straight into the fields without passing through the
                // setters. A missing "owner" key decodes to an empty Optional and is stored as
                // null.
                CreeperFriendshipData data = new CreeperFriendshipData();
                data.friendship = f;
                data.owner = o.orElse(null);
                data.sitting = s;
                data.protectionCooldown = p;
                return data;
            })
    );

    // === ПОЛЯ ===
    private int friendship = 0;
    @Nullable
    private UUID owner = null;
    private boolean sitting = false;
    private int protectionCooldown = 0;

    // === МЕТОДЫ ДОСТУПА ===

    public int getFriendship() {
        return friendship;
    }

    public void setFriendship(int value) {
        // Clamps into 0..100, so 130 is stored as 100 and -5 as 0.
        this.friendship = Math.max(0, Math.min(100, value));
    }

    public void addFriendship(int amount) {
        // The sum passes through the same clamp, so 95 + 10 gives 100 and 20 - 50 gives 0.
        setFriendship(this.friendship + amount);
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    public void setOwner(@Nullable UUID owner) {
        this.owner = owner;
    }

    public boolean isSitting() {
        return sitting;
    }

    public void setSitting(boolean sitting) {
        this.sitting = sitting;
    }

    public int getProtectionCooldown() {
        return protectionCooldown;
    }

    public void setProtectionCooldown(int ticks) {
        // A negative tick count is stored as 0.
        this.protectionCooldown = Math.max(0, ticks);
    }

    public void tickCooldown() {
        // Counts down by one per call and stops at 0, so a cooldown of 40 reaches 0 after 40 calls
        // and later calls leave it there.
        if (this.protectionCooldown > 0) {
            this.protectionCooldown--;
        }
    }

    // === ПРОВЕРКИ ЧЕРЕЗ ПРОИЗВОДНЫЕ ОТ ДРУЖБЫ ===

    /** Нейтрален ли этот крипер (дружба от 40). */
    public boolean isNeutral() {
        // The two checks overlap: at 85 both isNeutral and isFriend are true, and at 50 only
        // isNeutral is.
        return friendship >= 40;
    }

    /** Друг ли этот крипер (дружба от 80). */
    public boolean isFriend() {
        return friendship >= 80;
    }

    /** Принадлежит ли игроку этот крипер (определяется по owner UUID). */
    public boolean isOwnedBy(UUID playerUUID) {
        // A null owner means the creeper is unowned, so the result is false for every player.
        // Otherwise it compares the UUID values.
        return owner != null && owner.equals(playerUUID);
    }

    // === СЕРИАЛИЗАЦИЯ В NBT ===

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        // The record codec encodes to a compound tag. If encoding fails, an empty compound is
        // returned instead.
        return (CompoundTag) CODEC.encodeStart(NbtOps.INSTANCE, this)
                .result()
                .orElse(new CompoundTag());
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        // If parsing fails, the current fields are left as they were instead of being reset to
        // defaults.
        CODEC.parse(NbtOps.INSTANCE, nbt)
                .result()
                .ifPresent(data -> {
                    this.friendship = data.friendship;
                    this.owner = data.owner;
                    this.sitting = data.sitting;
                    this.protectionCooldown = data.protectionCooldown;
                });
    }

    // === УТИЛИТЫ ===

    public CreeperFriendshipData copy() {
        // Copies field by field. Sharing the owner UUID is harmless because UUID objects are
        // immutable.
        CreeperFriendshipData copy = new CreeperFriendshipData();
        copy.friendship = this.friendship;
        copy.owner = this.owner;
        copy.sitting = this.sitting;
        copy.protectionCooldown = this.protectionCooldown;
        return copy;
    }
}
