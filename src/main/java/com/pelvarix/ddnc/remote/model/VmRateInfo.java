/*
 * Pairs a rate total with its list of credit records.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

import java.util.List;

public class VmRateInfo extends BaseVm {

public long rateCount;
public List<VmCreditInfo> rateList;

}
