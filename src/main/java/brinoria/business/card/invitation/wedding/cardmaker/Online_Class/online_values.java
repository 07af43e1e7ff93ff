/*
 * Holds one catalogue card's pack id and name, card id and name, type and colour as strings, set
 * one by one through setters; each stays null until its setter runs.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

/**
 * One card of the server's catalogue, as a CARD_DETAILS row holds it.
 */
public class online_values {
    /**
     * Package-private, so code in Online_Class can read these fields without the getters.
     */
    String Pid, Pname, Cid, Cname, Type, Color;

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public void setPname(String pname) {
        Pname = pname;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String getCname() {
        return Cname;
    }

    public void setCname(String cname) {
        Cname = cname;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }
}
