package app.image;

public interface Dimensions {
    int getW();
    int getHeight2();
}
