/*
 * Carries what the game reports to notifyGameData: the event type, a Role, a Server, a VIP level
 * and a balance, all held in public mutable fields. Two constructors build the Role and Server
 * from flat strings, and two take prebuilt objects. Each toString nests the Role and Server
 * strings for logging.
 */
package com.jalnovel.android.main.shell.model;

import java.util.Date;

/**
 * Role, server and status data the game passes to IJalnoVel.notifyGameData.
 */
public class GameData {
    public Type dataType;

    public Role roleInfo;

    public Server serverInfo;

    public String vipLevel;

    public int balance;


    /**
     * Delegates with levelOrBalance set to 100, so a report built this way always carries a
     * balance of 100.
     */
    public GameData(Type dataType, String roleId, String roleName, String serverId, String serverName, String cpid, String cpName) {
        this(dataType, roleId, roleName, serverId, serverName, cpid, cpName, 100);
    }

    /**
     * The Role is always created with level 1, and its creation time is the current epoch
     * milliseconds as a decimal string, for example "1700000000000". vipLevel stays null, and the
     * last argument goes into balance, not into the role level.
     */
    public GameData(Type dataType, String roleId, String roleName, String serverId, String serverName, String cpid, String cpName, int levelOrBalance) {
        this.dataType = dataType;
        this.roleInfo = new Role(roleId, roleName, 1);
        Date date1 = new Date();
        this.roleInfo.roleCreateTime = date1.getTime() + "";
        this.serverInfo = new Server(serverId, serverName, cpid, cpName);
        this.balance = levelOrBalance;
    }

    /**
     * Fills in the defaults vipLevel "v1" and balance 0.
     */
    public GameData(Type dataType, Role roleInfo, Server serverInfo) {
        this(dataType, roleInfo, serverInfo, "v1", 0);
    }

    /**
     * Stores the Role and Server references as given, so later changes to those objects show up in
     * this GameData.
     */
    public GameData(Type dataType, Role roleInfo, Server serverInfo, String VipLevel, int balance) {
        this.dataType = dataType;
        this.roleInfo = roleInfo;
        this.serverInfo = serverInfo;
        this.vipLevel = VipLevel;
        this.balance = balance;
    }


    @Override
    public String toString() {
        return "GameData{" +
                "dataType=" + dataType +
                ", balance=" + balance +
                ", vipLevel='" + vipLevel + '\'' +
                ", serverInfo=" + serverInfo +
                ", roleInfo=" + roleInfo +
                '}';
    }

    /**
     * Event kind sent with the report; LevelUp marks a role level change.
     */
    public enum Type {
        EnterServer,

        CreateRole,

        Exit,
        /**
         * 角色升级
         */
        LevelUp
    }

    /**
     * Role fields are public and left null or 0 unless a constructor or the caller sets them;
     * roleCreateTime and roleLevelupTime hold milliseconds as strings.
     */
    public static class Role {
        public String id;
        public String name;
        public String cpServerId;//所属的二级服id
        public String cpServerName;//所属的二级服名称
        public int level;
        public String partyName;
        public String roleCreateTime;//角色创建时间  单位：毫秒
        public String roleLevelupTime;//角色升级时间  单位：毫秒

        public Role(String id, String name, int level) {
            this.id = id;
            this.name = name;
            this.level = level;
        }

        /**
         * This form leaves level at 0 and roleCreateTime null, unlike the flat GameData
         * constructor, which sets both.
         */
        public Role(String id, String name, String cpServerId, String cpServerName) {
            this.id = id;
            this.name = name;
            this.cpServerId = cpServerId;
            this.cpServerName = cpServerName;
        }

        @Override
        public String toString() {
            return "Role{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", cpServerId='" + cpServerId + '\'' +
                    ", cpServerName='" + cpServerName + '\'' +
                    ", level=" + level +
                    ", partyName='" + partyName + '\'' +
                    ", roleCreateTime='" + roleCreateTime + '\'' +
                    ", roleLevelupTime='" + roleLevelupTime + '\'' +
                    '}';
        }
    }

    /**
     * Server identity plus the cp id and name that the flat GameData constructor passes in as cpid
     * and cpName.
     */
    public static class Server {
        public String id;
        public String name;
        public String cpId;
        public String cpName;

        public Server(String id, String name, String cpId, String cpName) {
            this.id = id;
            this.name = name;
            this.cpId = cpId;
            this.cpName = cpName;
        }

        @Override
        public String toString() {
            return "Server{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", cpId='" + cpId + '\'' +
                    ", cpName='" + cpName + '\'' +
                    '}';
        }
    }
}
