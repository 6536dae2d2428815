/*
 * Collects timer notifications in lists keyed by group id, along with the time of the last
 * notification.
 */
package com.wellato.middleware.dbcommons.entity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * POJO to save timer notifications grouped by group id
 *
 */
public class TenantNotifications {
    private Map<String, List<TimerNotification>> notifications = new HashMap<String, List<TimerNotification>>();
    private Timestamp lastNotificationTimeStamp;
    
    /**
     * Returns null, not an empty list, for a group id that was never added. Otherwise it returns
     * the stored list itself.
     */
    public List<TimerNotification> getNotificationsByGroupId(String groupId){
        return notifications.get(groupId); 
    }
    /**
     * This is the map's live key view, so removing an id here also drops that group's list.
     */
    public Set<String> getGroupIds(){
        return notifications.keySet();
    }
    public void addNotification(String groupId, TimerNotification timerNotification){
        // The first notification for a group creates its list. Later ones append to it, keeping
        // their order and any duplicates.
        if(notifications.get(groupId) == null){
            notifications.put(groupId,new ArrayList<TimerNotification>());
        }
        notifications.get(groupId).add(timerNotification);
    }
    public Timestamp getLastNotificationTimeStamp() {
        return lastNotificationTimeStamp;
    }
    public void setLastNotificationTimeStamp(Timestamp lastNotificationTimeStamp) {
        this.lastNotificationTimeStamp = lastNotificationTimeStamp;
    }
}
