/*
 * Draws creepers through GeckoLib by pairing the fixed geo model with a newly built animatable.
 * The mod constructor registers this renderer for the vanilla creeper type, on the client only.
 */
package com.sellevia.creeperbonds.client.renderer;

import com.sellevia.creeperbonds.client.CreeperAnimatable;
import com.sellevia.creeperbonds.client.model.CreeperGeoModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.monster.Creeper;

import software.bernie.geckolib.renderer.GeoReplacedEntityRenderer;

public class CreeperGeoRenderer extends GeoReplacedEntityRenderer<Creeper, CreeperAnimatable> {

    public CreeperGeoRenderer(EntityRendererProvider.Context context) {
        super(context, new CreeperGeoModel(), new CreeperAnimatable());
    }

}
