/*
 * Plain holder for one placed image: its image value, x and y position, scale, rotation and ids,
 * each with a getter and setter.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Utility;

public class Imgs {
    /**
     * All values, including position, scale and rotation, are kept as text; nothing here parses or
     * range-checks them.
     */
    String img, posx, posy, scale, rot, ids;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPosx() {
        return posx;
    }

    public void setPosx(String posx) {
        this.posx = posx;
    }

    public String getPosy() {
        return posy;
    }

    public void setPosy(String posy) {
        this.posy = posy;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getRot() {
        return rot;
    }

    public void setRot(String rot) {
        this.rot = rot;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

}
