/*
 * Holds one capture area's two corner blocks, its owner name, progress and state, and is the
 * object Gson serializes for client sync. The constructor turns the corners into a block-aligned
 * box covering both corner blocks; because that box is transient, instances rebuilt from JSON have
 * no box until recreateBoundingBox is called.
 */
package com.example.hcrpoints.model;

import com.google.gson.annotations.SerializedName;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class CapturePoint {
    @SerializedName("name")
    private String name;
    
    @SerializedName("pos1")
    private BlockPos pos1;
    
    @SerializedName("pos2")
    private BlockPos pos2;
    
    // 标记为transient，不被Gson序列化
    private transient AABB boundingBox;
    
    /**
     * Holds a player name string, or null when nobody owns the point.
     */
    @SerializedName("owner")
    private String owner;
    
    /**
     * The setter does not clamp; CapturePointManager keeps the value within 0 to 100 with min and
     * max.
     */
    @SerializedName("captureProgress")
    private int captureProgress;
    
    @SerializedName("state")
    private CaptureState state;
    
    public CapturePoint(String name, BlockPos pos1, BlockPos pos2) {
        this.name = name;
        this.pos1 = pos1;
        this.pos2 = pos2;
        // Min corner and max corner plus 1 so both edge blocks lie inside: corners (5,64,2) and
        // (3,60,4) give a box from (3,60,2) to (6,65,5).
        this.boundingBox = new AABB(
            Math.min(pos1.m_123341_(), pos2.m_123341_()),
            Math.min(pos1.m_123342_(), pos2.m_123342_()),
            Math.min(pos1.m_123343_(), pos2.m_123343_()),
            Math.max(pos1.m_123341_(), pos2.m_123341_()) + 1,
            Math.max(pos1.m_123342_(), pos2.m_123342_()) + 1,
            Math.max(pos1.m_123343_(), pos2.m_123343_()) + 1
        );
        this.owner = null; // 首次创建为无主状态
        this.captureProgress = 0;
        this.state = CaptureState.NEUTRAL;
    }
    
    public String getName() {
        return name;
    }
    
    public BlockPos getPos1() {
        return pos1;
    }
    
    public BlockPos getPos2() {
        return pos2;
    }
    
    public AABB getBoundingBox() {
        return boundingBox;
    }
    
    public String getOwner() {
        return owner;
    }
    
    public void setOwner(String owner) {
        this.owner = owner;
    }
    
    public int getCaptureProgress() {
        return captureProgress;
    }
    
    public void setCaptureProgress(int captureProgress) {
        this.captureProgress = captureProgress;
    }
    
    public CaptureState getState() {
        return state;
    }
    
    public void setState(CaptureState state) {
        this.state = state;
    }
    
    /**
     * Passes the block's integer coordinates to the box's own check.
     */
    public boolean isInside(BlockPos pos) {
        return boundingBox.m_82393_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }
    
    /**
     * 重新创建边界框
     * boundingBox是transient字段，不会被Gson反序列化
     */
    public void recreateBoundingBox() {
        // When either corner is null the existing box is left as it was.
        if (pos1 != null && pos2 != null) {
            this.boundingBox = new AABB(
                Math.min(pos1.m_123341_(), pos2.m_123341_()),
                Math.min(pos1.m_123342_(), pos2.m_123342_()),
                Math.min(pos1.m_123343_(), pos2.m_123343_()),
                Math.max(pos1.m_123341_(), pos2.m_123341_()) + 1,
                Math.max(pos1.m_123342_(), pos2.m_123342_()) + 1,
                Math.max(pos1.m_123343_(), pos2.m_123343_()) + 1
            );
        }
    }
    
    /**
     * NEUTRAL means unowned, CONTESTED means disputed, CAPTURED means owned.
     */
    public enum CaptureState {
        NEUTRAL,    // 无主
        CONTESTED,  // 争夺中
        CAPTURED    // 已占领
    }
}
