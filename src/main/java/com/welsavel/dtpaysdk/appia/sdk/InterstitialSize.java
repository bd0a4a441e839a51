package com.welsavel.dtpaysdk.appia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * @deprecated
 * 
 * The BannerAdSize class should be used going forward.
 * 
 * Interstitial ad dimensions.
 */
@Deprecated
public enum InterstitialSize implements Parcelable {

  /**
   * Constant order is part of the parcel format. writeToParcel stores only the ordinal, so
   * reordering constants changes what a given parcel decodes to.
   */
  SIZE_300x50(300, 50, 4),
  SIZE_320x50(320, 50, 5),
  SIZE_300x250(300, 250, 6),
  SIZE_320x480(320, 480, 7),
  SIZE_480x320(480, 320, 8),
  SIZE_768x1024(768, 1024, 9),
  SIZE_1024x768(1024, 768, 10);



  //--------------------------------------------------------------------------
  // Public Static Fields
  //--------------------------------------------------------------------------

  public static final EnumSet<InterstitialSize> ALL_SIZES = EnumSet.of( SIZE_300x50, SIZE_320x50, SIZE_300x250,
      SIZE_320x480, SIZE_480x320, SIZE_768x1024, SIZE_1024x768 );


  //--------------------------------------------------------------------------
  // Private Fields
  //--------------------------------------------------------------------------

  private int width;
  private int height;
  private int adTypeId;


  //--------------------------------------------------------------------------
  // Constructor
  //--------------------------------------------------------------------------

  /**
   * Instantiate an InterstitialSize for width and height.
   */
  InterstitialSize( int w, int h, int adTypeId )
  {
    this.width = w;
    this.height = h;
    this.adTypeId = adTypeId;
  }

  
  //--------------------------------------------------------------------------
  // Public Methods
  //--------------------------------------------------------------------------
  
  
  /**
   * @return width in base pixels
   */
  public int getWidth()
  {
    return width;
  }

  
  /**
   * @return height in base pixels
   */
  public int getHeight()
  {
    return height;
  }
  
  
  /**
   * @return adTypeId 
   */
  public int getAdTypeId()
  {
    return adTypeId;
  }
  
  
  /** Display object attributes. */
  @Override
  public String toString()
  {
    return String.format( "[InterstitialSize width=%d height=%d adTypeId=%d]", width, height, adTypeId );
  }

  
  /**
   * For Parcelable interface.
   * 
   * @return  always 0
   */
  @Override
  public int describeContents()
  {
    return 0;
  }

  
  /** Write InterstitialSize to parcel. */
  @Override
  public void writeToParcel( Parcel dest, int flags )
  {
    // Only the ordinal is written. Width, height and adTypeId come back from the constant itself.
    dest.writeInt( ordinal() );
  }

  
  /** Creator to instantiate InterstitialSize from parcel. */
  public static final Creator<InterstitialSize> CREATOR = new Creator<InterstitialSize>() {

    @Override
    public InterstitialSize createFromParcel(Parcel source) {
        // This indexes values() with the stored ordinal. An int outside 0..6 throws
        // ArrayIndexOutOfBoundsException.
        return values()[source.readInt()];
    }

    @Override
    public InterstitialSize[] newArray(int size) {
        return new InterstitialSize[size];
    }
  };


}
