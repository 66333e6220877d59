/*
 * Holds the client's copy of capture points, keyed by name, in one static map that every getter
 * reads. handleSyncPacket parses a JSON object of name-to-point entries with Gson, rebuilds each
 * point's bounding box, and then replaces the whole map. If any step throws, the error is printed
 * and the previous map stays in place. getAllPoints hands out the live values view, while
 * getAllPointsMap returns a copy.
 */
package com.example.hcrpoints.client;

import com.example.hcrpoints.model.CapturePoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户端据点管理器
 * 用于客户端存储从服务器同步的据点数据
 */
public class ClientCapturePointManager {
    // 客户端据点数据映射，从据点名称到据点对象
    private static final Map<String, CapturePoint> clientCapturePoints = new HashMap<>();
    // Gson实例
    private static final Gson gson = new Gson();
    // 据点映射的TypeToken
    private static final Type POINT_MAP_TYPE = new TypeToken<Map<String, CapturePoint>>(){}.getType();
    
    /**
     * 获取所有客户端据点
     * @return 所有客户端据点的集合
     */
    public static Collection<CapturePoint> getAllPoints() {
        // Returns the map's values view, not a copy, so a caller holding it sees the contents
        // change after the next sync.
        return clientCapturePoints.values();
    }
    
    /**
     * 根据据点名称获取客户端据点
     * @param pointName 据点名称
     * @return 客户端据点对象，如果不存在则返回null
     */
    public static CapturePoint getPointByName(String pointName) {
        return clientCapturePoints.get(pointName);
    }
    
    /**
     * 获取所有客户端据点的映射表
     * @return 所有客户端据点的映射表
     */
    public static Map<String, CapturePoint> getAllPointsMap() {
        // The copy is shallow: the map is new, but the CapturePoint objects in it are shared with
        // the stored map.
        return new HashMap<>(clientCapturePoints);
    }
    
    /**
     * 处理从服务器同步的据点数据包
     * @param pointData 序列化的据点数据（JSON格式）
     */
    public static void handleSyncPacket(String pointData) {
        try {
            // 解析JSON为据点映射
            Map<String, CapturePoint> points = gson.fromJson(pointData, POINT_MAP_TYPE);
            
            // 反序列化后重新创建边界框对象
            for (CapturePoint point : points.values()) {
                // Boxes are rebuilt before the swap below, so an exception here leaves the old
                // points in place.
                point.recreateBoundingBox();
            }
            
            // Clearing before putAll makes each sync a full replacement, so points absent from the
            // packet disappear. A null parse result already failed at points.values() and went to
            // the catch.
            clientCapturePoints.clear();
            clientCapturePoints.putAll(points);
        } catch (Exception e) {
            System.err.println("Failed to parse capture point data: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
