package com.example.hcrpoints.client;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端玩家分数管理器
 * 用于存储当前玩家的分数和排行榜数据
 */
public class ClientPlayerScoreManager {
    // 当前玩家分数
    private static int playerScore = 0;
    
    // 排行榜数据
    private static Map<String, Integer> playerScores = new HashMap<>();
    
    /**
     * 获取当前玩家分数
     * @return 玩家分数
     */
    public static int getPlayerScore() {
        return playerScore;
    }
    
    /**
     * 设置当前玩家分数
     * @param score 玩家分数
     */
    public static void setPlayerScore(int score) {
        playerScore = score;
    }
    
    /**
     * 获取排行榜数据
     * @return 所有玩家分数的映射表
     */
    public static Map<String, Integer> getPlayerScores() {
        // Returns the stored map itself, so changes made by callers alter the leaderboard
        // directly.
        return playerScores;
    }
    
    /**
     * 设置排行榜数据
     * @param scores 所有玩家分数的映射表
     */
    public static void setPlayerScores(Map<String, Integer> scores) {
        // Replaces all entries, and names absent from scores are removed.
        playerScores.clear();
        playerScores.putAll(scores);
    }
    
    /**
     * 更新单个玩家分数
     * @param playerName 玩家名称
     * @param score 玩家分数
     */
    public static void updatePlayerScore(String playerName, int score) {
        // An existing name is overwritten and a new name is added.
        playerScores.put(playerName, score);
    }
}
