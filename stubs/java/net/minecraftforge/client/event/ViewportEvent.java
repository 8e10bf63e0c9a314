// Stand-in for Forge 1.20.1's net.minecraftforge.client.event.ViewportEvent (the host loader), not the real thing.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no renderer, camera or partial tick, which Forge's viewport events all give.
 */
public abstract class ViewportEvent extends Event {
    @Cancelable
    public static class RenderFog extends ViewportEvent {
        /**
         * Holds no fog mode or shape, unlike Forge's RenderFog.
         */
        private float near, far;

        public RenderFog(float near, float far) {
            this.near = near;
            this.far = far;
        }

        public float getFarPlaneDistance() { return far; }

        public void setFarPlaneDistance(float distance) { far = distance; }

        public float getNearPlaneDistance() { return near; }

        public void setNearPlaneDistance(float distance) { near = distance; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }

        public void setRed(float red) { this.red = red; }

        public float getGreen() { return green; }

        public void setGreen(float green) { this.green = green; }

        public float getBlue() { return blue; }

        public void setBlue(float blue) { this.blue = blue; }
    }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw, pitch, roll;

        public ComputeCameraAngles(float yaw, float pitch, float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() { return yaw; }

        public void setYaw(float yaw) { this.yaw = yaw; }

        public float getPitch() { return pitch; }

        public void setPitch(float pitch) { this.pitch = pitch; }

        public float getRoll() { return roll; }

        public void setRoll(float roll) { this.roll = roll; }
    }
}
