/*
 * Menu command that pairs a display label with a CommandType; version starts at 1. equals compares
 * by type, so a Command is equal to another Command, or to a bare CommandType, that has the same
 * type.
 */
package com.valranex.app.model;

/**
 * 菜单指令
 */
public final class Command
{
    public String label;
    public CommandType type;
    public int version;

    public Command(String label, CommandType type)
    {
        this.label = label;
        this.type = type;
        version = 1;
    }

    /**
     * 指令类型
     */
    public static enum CommandType
    {
        ARCHIVE, // 存档
        NET, // 联网设置
        KEY_SET, // 按键设置
        HELP, // 帮助
        LOGOUT, // 退出游戏

        // NET=======
        NET_CREATE, // 创建连接
        NET_JOIN, // 加入连接
        NET_DISCONNECT, // 断开连接

        // KEY_SET=======
        KEY_SET_SIZE, // 按键尺寸
        KEY_SET_COMBO, // 组合键
        KEY_SET_MUL_HIT, // 连射开关
        KEY_SET_RESET // 恢复默认设置
    }

    @Override
    public boolean equals(Object o)
    {
        // A Command argument is reduced to its type first, so both cases share the CommandType
        // comparison; any other argument falls back to Object identity.
        if (o instanceof Command)
            o = ((Command) o).type;
        if (o instanceof CommandType)
            return o.equals(this.type);
        return super.equals(o);
    }
}
