/*
 * Names the XER tables; readTable looks a constant up by its toString name, which must equal the
 * name after %T.
 */
package com.taldetix.xerviewer.xer;

public enum TableType {
    CURRTYPE,
    OBS,
    PCATTYPE,
    PHASE,
    POBS,
    RCATTYPE,
    RSRCCURVDATA,
    UDFTYPE,
    PCATVAL,
    RCATVAL,

    PROJECT,
    CALENDAR,
    PROJPCAT,
    PROJWBS,

    SCHEDOPTIONS,
    ACTVTYPE,
    RSRC,
    WBSSTEP,
    ACTVCODE,
    RSRCRATE,
    RSRCRCAT,
    TASK,
    TASKACTV,
    TASKNOTE,
    TASKPRED,
    TASKRSRC,
    UDFVALUE;
}
