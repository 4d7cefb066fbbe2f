/*
 * Serializable holder for one train name, built by TrainBeanDao from a cursor; the fixed
 * serialVersionUID stops the JVM from computing one from the class shape.
 */
package com.minonor.dto.cachebean;

import java.io.Serializable;

public class TrainBean implements Serializable {

    private static final long serialVersionUID = -6368179568882922093L;


    private String trainName;
    public TrainBean(String trainName) {
        this.trainName = trainName;
    }
    public TrainBean() {
    }
    public String getTrainName() {
        return this.trainName;
    }
    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

}
