/*
 * Registers the hcr command tree and implements each subcommand as a handler that reads its
 * Brigadier arguments, calls the CapturePointManager, CustomNoteManager or PlayerScoreManager
 * singletons, and sends chat messages back to the command source. The handlers keep no state of
 * their own, so all effects live in those managers. Every handler returns 1 when it completes and
 * 0 on its failure paths.
 */
package com.example.hcrpoints.command;

import com.example.hcrpoints.data.CustomNoteManager;
import com.example.hcrpoints.data.PlayerScoreManager;
import com.example.hcrpoints.manager.CapturePointManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class HCRCommand {
    /**
     * Builds the tree: hcr alone shows help, create needs a name plus two block positions, and
     * pointnote takes the rest of the input. All branches sit under the requires predicate called
     * with 2.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier merges a second registration of the same literal into the existing hcr node,
        // so the later pointsall branch joins these subcommands rather than replacing them.
        dispatcher.register(Commands.m_82127_("hcr")
            .requires(source -> source.m_6761_(2))
            .executes(HCRCommand::showHelp)
            .then(Commands.m_82127_("create")
                .then(Commands.m_82129_("name", StringArgumentType.string())
                    .then(Commands.m_82129_("pos1", BlockPosArgument.m_118239_())
                        .then(Commands.m_82129_("pos2", BlockPosArgument.m_118239_())
                            .executes(HCRCommand::createPoint)
                        )
                    )
                )
            )
            .then(Commands.m_82127_("clear")
                .executes(HCRCommand::clearPoints)
            )
            .then(Commands.m_82127_("list")
                .executes(HCRCommand::listPoints)
            )
            .then(Commands.m_82127_("pointnote")
                .then(Commands.m_82129_("note", StringArgumentType.greedyString())
                    .executes(HCRCommand::setPointNote)
                )
            )
        );
        
        // 添加pointsall命令用于查看所有玩家积分
        dispatcher.register(Commands.m_82127_("hcr")
            .then(Commands.m_82127_("pointsall")
                .executes(HCRCommand::showPointsAll)
            )
        );
    }
    
    /**
     * Prints fixed usage text and always returns 1. The create line follows the argument order of
     * the create branch.
     */
    private static int showHelp(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        source.m_288197_(() -> Component.m_237113_("=== HCR Points 命令帮助 ==="), false);
        source.m_288197_(() -> Component.m_237113_("/hcr - 显示此帮助信息"), false);
        source.m_288197_(() -> Component.m_237113_("/hcr create <A/B/C> <x1> <y1> <z1> <x2> <y2> <z2> - 创建据点"), false);
        source.m_288197_(() -> Component.m_237113_("/hcr clear - 清空所有据点"), false);
        source.m_288197_(() -> Component.m_237113_("/hcr list - 列出所有据点"), false);
        return 1;
    }
    
    private static int createPoint(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // string() accepts one unquoted word or a quoted string, so a name containing spaces must
        // be quoted.
        String name = StringArgumentType.getString(context, "name");
        
        // Position parsing can throw, so it sits inside the try. Any exception's message is
        // reported and the handler returns 0 instead of propagating the exception.
        try {
            BlockPos pos1 = BlockPosArgument.m_118242_(context, "pos1");
            BlockPos pos2 = BlockPosArgument.m_118242_(context, "pos2");
            
            CapturePointManager manager = CapturePointManager.getInstance();
            boolean success = manager.createPoint(name, pos1, pos2);
            
            // The boolean carries no reason, so a false result is reported with a generic list of
            // possible causes.
            if (success) {
                source.m_288197_(() -> Component.m_237113_("成功创建据点 " + name), false);
                return 1;
            } else {
                source.m_81352_(Component.m_237113_("创建据点失败！原因可能是：名称重复、超过最大数量限制或名称无效"));
                return 0;
            }
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("创建据点时发生错误: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Resets all three stores in turn: points, then the note, then every score along with the
     * capture timing maps. A later round therefore starts from empty.
     */
    private static int clearPoints(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        CapturePointManager manager = CapturePointManager.getInstance();
        manager.clearAllPoints();
        
        // 清空自定义文本
        CustomNoteManager.clearCustomNote();
        
        // 清空所有玩家积分
        PlayerScoreManager.getInstance().clearAllScores();
        
        source.m_288197_(() -> Component.m_237113_("已清空所有据点、自定义文本和玩家积分"), false);
        return 1;
    }
    
    private static int listPoints(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        CapturePointManager manager = CapturePointManager.getInstance();
        
        // Returns early so the list header is never printed for an empty list.
        if (manager.getAllPoints().isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("当前没有据点"), false);
            return 1;
        }
        
        source.m_288197_(() -> Component.m_237113_("=== 当前据点列表 ==="), false);
        for (var point : manager.getAllPoints()) {
            // The switch is an exhaustive expression over the three states, so adding a state
            // value stops this from compiling until a label is added.
            String status = switch (point.getState()) {
                case NEUTRAL -> "中立";
                case CONTESTED -> "争夺中";
                case CAPTURED -> "已占领";
            };
            
            String ownerInfo = point.getOwner() != null ? "占领者: " + point.getOwner() : "无占领者";
            
            // %d requires the progress getter to return an integral value, and %% prints a literal
            // percent sign. For example, progress 50 prints as 50%.
            source.m_288197_(() -> Component.m_237113_(
                String.format("据点 %s - 状态: %s - 进度: %d%% - %s", 
                    point.getName(), status, point.getCaptureProgress(), ownerInfo)
            ), false);
        }
        return 1;
    }
    
    /**
     * Pushes the current scores to clients first, then prints a ranking built from a snapshot copy
     * of the scores.
     */
    private static int showPointsAll(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        PlayerScoreManager scoreManager = PlayerScoreManager.getInstance();
        
        // 手动触发一次同步操作，确保所有客户端获取最新数据
        scoreManager.syncAllPlayerScoresToClients();
        
        // This is a copy from getAllPlayerScores, so sorting it here never reorders or alters the
        // manager's map.
        Map<UUID, Integer> allScores = scoreManager.getAllPlayerScores();
        
        if (allScores.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("当前没有玩家积分记录"), false);
            return 1;
        }
        
        // 获取服务器实例以查找玩家名称
        MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        // Without a server no names can be resolved, so the command fails with 0 even when scores
        // exist.
        if (server == null) {
            source.m_81352_(Component.m_237113_("无法获取服务器信息"));
            return 0;
        }
        
        // 创建玩家名称映射
        Map<UUID, String> playerNames = new HashMap<>();
        // Names are collected only for the players this lookup enumerates. Any other UUID in the
        // scores is shown with the unknown-player label.
        for (var player : server.m_6846_().m_11314_()) {
            playerNames.put(player.m_20148_(), player.m_7755_().getString());
        }
        
        // 按积分降序排序
        List<Map.Entry<UUID, Integer>> sortedScores = new ArrayList<>(allScores.entrySet());
        // Comparing e2 with e1 sorts in descending order. Ties keep the HashMap's unspecified
        // order, so scores 102, 100, 100 print as ranks 1, 2, 3 with the two 100s in arbitrary
        // order.
        sortedScores.sort((e1, e2) -> e2.getValue().compareTo(e1.getValue()));
        
        source.m_288197_(() -> Component.m_237113_("=== 玩家积分排行榜 ==="), false);
        int rank = 1;
        for (var entry : sortedScores) {
            UUID playerId = entry.getKey();
            int score = entry.getValue();
            String playerName = playerNames.getOrDefault(playerId, "未知玩家");
            
            // The message goes into a final local because the lambda cannot capture rank, which
            // changes on every iteration.
            final String message = String.format("%d. %s: %d", rank, playerName, score);
            source.m_288197_(() -> Component.m_237113_(message), false);
            rank++;
        }
        
        return 1;
    }
    
    private static int setPointNote(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // greedyString consumes the rest of the command line, so the note may contain spaces and
        // is stored as typed.
        String note = StringArgumentType.getString(context, "note");
        
        CustomNoteManager.setCustomNote(note);
        
        source.m_288197_(() -> Component.m_237113_("已设置自定义文本: " + note), false);
        return 1;
    }
}
