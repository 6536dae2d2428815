/*
 * Mutable record for one node, holding its ids, status text, the action and status of a process on
 * it, an error message, a health-acknowledge count and a flag for the publish timer. Each field
 * has a plain getter and setter with no checks.
 */
package com.wellato.middleware.dbcommons.entity;

public class NodeInfo {

    /**
     * Long fields start at 0 and String fields at null until a setter runs.
     */
    private long id;

    private String nodeId;

    private String nodeStatus;

    private String processAction;

    private String processStatus;

    private String errorMsg;

    private long processId;

    private long healthAcknowledge;

    private boolean isPublishTimerDisabled;
    
	public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId( String nodeId ) {
        this.nodeId = nodeId;
    }
    
    
    public String getProcessStatus() {
        return processStatus;
    }

    /**
     * The value is stored as processStatus.
     */
    public void setProcessStatus( String processLoadStatus ) {
        this.processStatus = processLoadStatus;
    }

    public long getProcessId() {
        return processId;
    }

    public void setProcessId( long processId ) {
        this.processId = processId;
    }
    
    public String getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus( String nodeStatus ) {
        this.nodeStatus = nodeStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg( String errorMsg ) {
        this.errorMsg = errorMsg;
    }  
    
    public String getProcessAction() {
        return processAction;
    }

    public void setProcessAction( String processAction ) {
        this.processAction = processAction;
    }

    public long getHealthAcknowledge() {
        return healthAcknowledge;
    }

    public void setHealthAcknowledge( long healthAcknowledge ) {
        this.healthAcknowledge = healthAcknowledge;
    }
    
    
    /**
     * The setter and getter names differ, so JavaBeans introspection sees them as two properties:
     * "publishTimerDisabled" for writing and "isPublishTimerDisabled" for reading.
     */
    public void setPublishTimerDisabled( boolean status ){
   	 this.isPublishTimerDisabled = status;
     }

   /**
    * Returns false until the setter is called.
    */
   public boolean getIsPublishTimerDisabled(){
   	 return this.isPublishTimerDisabled;
     }
}
