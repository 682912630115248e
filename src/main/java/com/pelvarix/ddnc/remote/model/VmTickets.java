/*
 * Exchange ticket list, together with the user's rate and exchange flag.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

import java.util.List;

public class VmTickets extends BaseVm {

  public boolean isExchange;  //  true 是大神  false  不是
  public long userRate;   //用户人气值
  public List<VmTicket> ticketList;

  /**
   * One ticket with its id and its gold, rate and ticket counts.
   */
  public static class VmTicket extends BaseVm{
    public String ticketId;
    public int goldNum;
    public int rateNum;
    public int ticketNum;
  }

}
