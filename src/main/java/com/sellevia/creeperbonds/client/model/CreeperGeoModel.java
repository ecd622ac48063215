/*
 * Gives GeckoLib fixed resource locations for the replaced creeper: geometry and animations come
 * from the mod's own assets, and the texture is the game's creeper skin. Every getter ignores its
 * animatable argument, so all creepers use the same three files.
 */
package com.sellevia.creeperbonds.client.model;

import com.sellevia.creeperbonds.CreeperBonds;
import com.sellevia.creeperbonds.client.CreeperAnimatable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CreeperGeoModel extends GeoModel<CreeperAnimatable> {

    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            CreeperBonds.MOD_ID, "geo/creeper.geo.json");

    /**
     * The default namespace resolves to the game's own creeper texture rather than to a mod asset.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace(
            "textures/entity/creeper/creeper.png");

    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath(
            CreeperBonds.MOD_ID, "animations/creeper.animation.json");

    @Override
    public ResourceLocation getModelResource(CreeperAnimatable animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CreeperAnimatable animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CreeperAnimatable animatable) {
        return ANIMATIONS;
    }
}
