/*
 * Gives typed access to a program call record for GetItem. Each accessor reads or writes one value
 * by a dotted name, such as GetItem.info.cost, through the inherited getValue and setValue.
 */
import com.ibm.connector.as400.ProgramCallRecord;
import com.ibm.connector.as400.ProgramCallStruct;

import java.math.BigDecimal;

public class ProgramRecord_GetItem extends ProgramCallRecord 
{
  public ProgramRecord_GetItem() {super();}
  
  public void setSubfile(String value) { setValue ("GetItem.subfile", value); }
  public String getFlow() { return (String) getValue ("GetItem.flow"); }
  public Info_Struct getInfo() { return _info_Struct;}
  /**
   * Built once, when the record is constructed, with this record as both owner and parent. getInfo
   * therefore always returns the same struct, and it reads the product fields of this record.
   */
  private Info_Struct _info_Struct = new Info_Struct(this, this);
  public static class Info_Struct extends ProgramCallStruct 
  {
    private final ProgramRecord_GetItem owner;
    public BigDecimal getProdno() { return (BigDecimal) getValue ("GetItem.info.prodno"); }
    public String getDesc() { return (String) getValue ("GetItem.info.desc"); }
    public BigDecimal getCost() { return (BigDecimal) getValue ("GetItem.info.cost"); }
    public BigDecimal getRetail() { return (BigDecimal) getValue ("GetItem.info.retail"); }
    public String getImage() { return (String) getValue ("GetItem.info.image"); }
    public Info_Struct(ProgramRecord_GetItem owner, ProgramCallRecord parent) {
      super(parent); 
      this.owner = owner; 
    }     
  }
}
