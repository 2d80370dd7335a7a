/*
 * Models one named wireless link made of an optional input sign and a list of output signs. For
 * each sign it also stores the location of the block the sign is attached to, found from the wall
 * sign's raw data. Each output also gets a direction, kept both as the typed word and as a
 * BlockFace. addOutLoc and addRichtung append to parallel lists indexed by output number.
 * addOutLoc must come first, because addRichtung reads the most recently added output sign.
 * removeOut drops one index from every list and renumbers the remaining output signs.
 */
package de.ralrefen.sonstiges;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;

public class WirelessPowerSign
{
    private String                     InOutName;
    private Location                   InLoc;
    private Location                   InBlock;
    /**
     * OutBlock is parallel to OutLoc: entry i is the block behind the sign at OutLoc entry i, or
     * null if its raw data was not recognised.
     */
    private List<Location>             OutLoc            = new ArrayList<Location>();
    private List<Location>             OutBlock          = new ArrayList<Location>();

    private boolean                    on                = false;

    /**
     * These two lists are indexed like OutLoc: sRichtung holds the direction word and outRichtung
     * the resolved BlockFace.
     */
    private List<BlockFace>            outRichtung       = new ArrayList<BlockFace>();
    private List<String>               sRichtung         = new ArrayList<String>();

    public WirelessPowerSign(String name)
    {
        this.InOutName = name;
    }
    
    /**
     * True only when there is neither an input nor any output, whereas isUseable needs both an
     * input and at least one output.
     */
    public boolean isEmpty()
    {
        if(InLoc != null)
        {
            return false;
        }
        else if(OutLoc != null && OutLoc.size() > 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    public Location getInBlock()
    {
        return InBlock;
    }
    
    public Location getOutBlock(int index)
    {
        return OutBlock.get(index);
    }

    public String getName()
    {
        return InOutName;
    }

    public void setInLoc(Location in)
    {
        this.InLoc = in;
        if (InLoc != null)
        {
            // The location must hold a sign, or the cast throws ClassCastException. InBlock stays
            // null when the raw data is outside 0x2 to 0x5.
            this.InBlock = getBlockLocation((Sign)InLoc.getBlock().getState());
        }
    }

    public void addOutLoc(Location out)
    {
        OutLoc.add(out);
        if (OutLoc != null)
        {
            OutBlock.add(getBlockLocation((Sign)out.getBlock().getState()));
        }
    }

    public Location getInLocation()
    {
        return InLoc;
    }

    public Location getOutLocation(int index)
    {
        return OutLoc.get(index);
    }

    public boolean isInExist()
    {
        if (this.InLoc != null)
            return true;
        return false;
    }

    public boolean isOutExist()
    {
        if (this.OutLoc != null && OutLoc.size() > 0)
            return true;
        return false;
    }
    
    public int getlaenge()
    {
        return OutLoc.size();
    }
    
    /**
     * Returns the index of the first output sign at loc, or -1 when there is none; that index can
     * then be used with removeOut or the get methods.
     */
    public int isThisOutLocExist(Location loc)
    {
        int i = 0;
        for(Location outL : this.OutLoc)
        {
            if(outL.equals(loc))
            {
                return i;
            }
            i++;            
        }
        return -1;
    }
    
    public int isThisOutBlockExist(Location loc)
    {
        int i = 0;
        for(Location outL : this.OutBlock)
        {
            if(outL.equals(loc))
            {
                return i;
            }
            i++;            
        }
        return -1;
    }    

    /**
     * Gives -1 when there are no outputs.
     */
    public int getLastIndex()
    {
        return this.OutLoc.size()-1;
    }

    public boolean isUseable()
    {
        if (this.InLoc != null && this.OutLoc != null && this.OutLoc.size() > 0)
            return true;
        return false;
    }

    public boolean isOn()
    {
        return this.on;
    }

    public void setOn(boolean on)
    {
        this.on = on;
    }

    public BlockFace getBlockFace(int index)
    {
        return outRichtung.get(index);
    }

    public void addBlockFace(BlockFace bF)
    {
        outRichtung.add(bF);
    }

    public void addRichtung(String name)
    {
        // Works on the last output added, so with no outputs get(-1) throws. A word that cannot be
        // resolved, such as "back" or "left" on a sign with other raw data, is stored as
        // "down"/DOWN rather than under the given word. For example, "Left" on raw data 0x3 stores
        // "Left" and NORTH.
        BlockFace tBF = richtungsInterpreter(name, (Sign) OutLoc.get(OutLoc.size() - 1).getBlock().getState());
        if (tBF != null)
        {
            sRichtung.add(name);
            this.outRichtung.add(tBF);
        }
        else
        {
            sRichtung.add("down");
            this.outRichtung.add(BlockFace.DOWN);
        }
    }

    public String getRichtung(int index)
    {
        return sRichtung.get(index);
    }
    
    public void removeOut(int index)
    {
        this.outRichtung.remove(index);
        this.OutBlock.remove(index);
        this.OutLoc.remove(index);
        this.sRichtung.remove(index);
        int i = 1;
        for(Location loc : OutLoc)
        {
            Sign sign = (Sign) loc.getBlock().getState();
            sign.setLine(3, i + "");
            sign.update();
            i++;
        }        
    }

    // The wall sign's raw data value tells which neighbouring block it is attached to
    private Location getBlockLocation(Sign sign)
    {
        Location tLoc = null;
        // Raw data 0x2, 0x3, 0x4 and 0x5 select the west, east, south and north neighbour in turn;
        // any other value returns null.
        switch (sign.getBlock().getState().getRawData())
        {
            case 0x2:
                tLoc = sign.getBlock().getRelative(BlockFace.WEST).getLocation();
                break;

            case 0x3:
                tLoc = sign.getBlock().getRelative(BlockFace.EAST).getLocation();
                break;

            case 0x4:
                tLoc = sign.getBlock().getRelative(BlockFace.SOUTH).getLocation();
                break;

            case 0x5:
                tLoc = sign.getBlock().getRelative(BlockFace.NORTH).getLocation();
                break;
        }
        return tLoc;
    }
    
    // Turns a direction relative to the sign into a block face; null if unknown
    private BlockFace richtungsInterpreter(String richtung, Sign sign)
    {
        BlockFace blockFace = null;
        // Matching ignores case. "up" and "down" are absolute directions, while "left", "right"
        // and "front" depend on the sign's raw data: for example, "right" on 0x4 gives WEST.
        // "back" and any other word return null.
        if (richtung.toLowerCase().equals("down"))
        {
            blockFace = BlockFace.DOWN;
        }
        else if (richtung.toLowerCase().equals("up"))
        {
            blockFace = BlockFace.UP;
        }
        else if (richtung.toLowerCase().equals("left"))
        {
            switch (sign.getBlock().getState().getRawData())
            {
                case 0x2:
                    blockFace = BlockFace.SOUTH;
                    break;

                case 0x3:
                    blockFace = BlockFace.NORTH;
                    break;

                case 0x4:
                    blockFace = BlockFace.EAST;
                    break;

                case 0x5:
                    blockFace = BlockFace.WEST;
                    break;
                default:
                    break;
            }
        }
        else if (richtung.toLowerCase().equals("right"))
        {
            switch (sign.getBlock().getState().getRawData())
            {
                case 0x2:
                    blockFace = BlockFace.NORTH;
                    break;

                case 0x3:
                    blockFace = BlockFace.SOUTH;
                    break;

                case 0x4:
                    blockFace = BlockFace.WEST;
                    break;

                case 0x5:
                    blockFace = BlockFace.EAST;
                    break;
            }
        }
        else if (richtung.toLowerCase().equals("front"))
        {
            switch (sign.getBlock().getState().getRawData())
            {
                case 0x2:
                    blockFace = BlockFace.EAST;
                    break;

                case 0x3:
                    blockFace = BlockFace.WEST;
                    break;

                case 0x4:
                    blockFace = BlockFace.NORTH;
                    break;

                case 0x5:
                    blockFace = BlockFace.SOUTH;
                    break;
            }
        }
        else if (richtung.toLowerCase().equals("back"))
        {

        }
        return blockFace;
    }
}
