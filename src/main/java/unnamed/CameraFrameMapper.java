package unnamed;

import androidx.camera.core.p;
import androidx.camera.core.imagecapture.*;

public class CameraFrameMapper implements Mapper<CameraRequest<p>, p> {
    @Override
    public p apply(CameraRequest<p> cameraRequest) throws ImageProcessingException {
        p proxyImageAnalysis = cameraRequest.getImage();
        // Rebuilds the image info with the request's rotation and transform, then wraps the image with it.
        CameraSettings settings = CameraSettingsFactory.create(
                proxyImageAnalysis.T1().b(),
                proxyImageAnalysis.T1().c(),
                cameraRequest.getRotationDegrees(),
                cameraRequest.getSensorToBufferTransform());
        p camera = new androidx.camera.core.t(proxyImageAnalysis, cameraRequest.getSize(), settings);
        camera.u0(cameraRequest.getCropRect());
        return camera;
    }
}
