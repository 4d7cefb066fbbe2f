/*
 * Plain public-field holder with no logic; unset ints read 0 and unset Strings read null.
 */
package com.minonor.dto.response;

//根据车次获取出行日期
public class RideDateResp {

    public int splitty;
    public String dutyDate;
    public String dutyTrain;
    public int isSettlement;
}
